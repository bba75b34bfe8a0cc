/*
 * Packs many small two-argument functions into one class, where the integer kind given to the
 * constructor picks which branch of invoke runs. Kinds 0 to 9 are callbacks over flow requests and
 * coroutine contexts: a cancellation handler that closes a channel, and fold steps that render,
 * merge, count or pass through context elements. Kinds 10 and 11 build type references through
 * createType, and only kind 11 makes the result nullable. Kind 12 and every later kind take a
 * Scope and DefinitionParameters, resolve dependencies from that Scope by class and optional
 * Qualifier, and return a newly built service object.
 */
package app.flow

import android.content.Context
import androidx.work.a_2
import builtins.makeNullable
import checks.throwOnFailure
import com.unity3d.ads.core.data.datasource.UniversalRequestDataSource
import com.unity3d.ads.core.data.datasource.WebviewConfigurationDataSource
import com.unity3d.ads.core.data.manager.SDKPropertiesManager
import com.unity3d.ads.core.data.manager.StorageManager
import com.unity3d.ads.core.data.manager.TransactionEventManager
import com.unity3d.ads.core.data.repository.AdRepository
import com.unity3d.ads.core.data.repository.CacheRepository
import com.unity3d.ads.core.data.repository.DeveloperConsentRepository
import com.unity3d.ads.core.data.repository.DeviceInfoRepository
import com.unity3d.ads.core.data.repository.DiagnosticEventRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.ClearCache
import com.unity3d.ads.core.domain.GetAndroidUniversalRequestSharedData
import com.unity3d.ads.core.domain.GetByteStringId
import com.unity3d.ads.core.domain.GetCachedAsset
import com.unity3d.ads.core.domain.GetCommonWebViewBridgeUseCase
import com.unity3d.ads.core.domain.GetInitRequestPolicy
import com.unity3d.ads.core.domain.GetInitializationCompletedRequest
import com.unity3d.ads.core.domain.GetInitializationRequest
import com.unity3d.ads.core.domain.GetInitializationState
import com.unity3d.ads.core.domain.GetLatestWebViewConfiguration
import com.unity3d.ads.core.domain.GetLimitedSessionToken
import com.unity3d.ads.core.domain.GetOperativeEventRequestPolicy
import com.unity3d.ads.core.domain.GetOtherRequestPolicy
import com.unity3d.ads.core.domain.GetPrivacyUpdateRequest
import com.unity3d.ads.core.domain.GetRequestPolicy
import com.unity3d.ads.core.domain.GetSharedDataTimestamps
import com.unity3d.ads.core.domain.GetUniversalRequestForPayLoad
import com.unity3d.ads.core.domain.HandleAndroidGatewayInitializationResponse
import com.unity3d.ads.core.domain.HandleAndroidGatewayUniversalResponse
import com.unity3d.ads.core.domain.HandleGatewayInitializationResponse
import com.unity3d.ads.core.domain.InitializeAndroidBoldSDK
import com.unity3d.ads.core.domain.LegacyShowUseCase
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.ads.core.domain.SendPrivacyUpdateRequest
import com.unity3d.ads.core.domain.Show
import com.unity3d.ads.core.domain.TriggerAndroidInitializationCompletedRequest
import com.unity3d.ads.core.domain.TriggerInitializationCompletedRequest
import com.unity3d.ads.core.domain.TriggerInitializeListener
import com.unity3d.ads.core.domain.events.DiagnosticEventObserver
import com.unity3d.ads.core.domain.events.EventObservers
import com.unity3d.ads.core.domain.events.GetAndroidTransactionData
import com.unity3d.ads.core.domain.events.GetDiagnosticEventBatchRequest
import com.unity3d.ads.core.domain.events.GetOperativeEventApi
import com.unity3d.ads.core.domain.events.OperativeEventObserver
import com.unity3d.ads.core.domain.events.TransactionEventObserver
import com.unity3d.ads.core.domain.om.InitializeOMSDK
import com.unity3d.ads.core.domain.work.BackgroundWorker
import com.unity3d.ads.gatewayclient.GatewayClient
import com.unity3d.services.core.configuration.ConfigurationReader
import coroutine.context.CombinedContext
import kotlin.coroutines.CoroutineContext
import coroutine.context.EmptyContext
import context.ThreadContextElement
import functions.CoroutineBlock
import parameters.DefinitionParameters
import qualifiers.Qualifier
import platform.AdState
import injection.Scope
import modules.TypeSystem
import reflect.ClassRef
import coroutines.ChannelHandle
import kotlinx.coroutines.CoroutineScope
import coroutines.Dispatcher
import state.ScopeHolder
import types.TypeRef
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Lambda

/**
 * The kind field is fixed at construction and read on every call, so each instance acts as exactly
 * one of the functions. Lambda(2) declares an arity of two, matching invoke(p1, p2). A kind that
 * matches no branch falls into the else branch of invoke, which builds GetAndroidTransactionData,
 * so an unknown number does not fail at dispatch but only on the casts in that branch.
 */
class ServiceDefinition(@JvmField val kind: Int) : Lambda<Any?>(2), CoroutineBlock {
    /**
     * Each field holds one instance for one kind from 0 to 29. The number passed, not the field
     * name, selects the behaviour, so changing a number moves that field to a different branch.
     */
    companion object {
        /**
         * Kind 0 is called with a FlowRequest and an optional Throwable, and closes the source
         * channel when the request is a CollectRequest.
         */
        @JvmField val onDataStoreCancel = ServiceDefinition(0)
        @JvmField val describeContext = ServiceDefinition(1)
        /**
         * Kinds 2 and 3 both call foldContext from invoke, but foldContext does its key-aware
         * merge only for kind 2, and kind 3 takes the plain plus path.
         */
        @JvmField val foldCombineContext = ServiceDefinition(2)
        @JvmField val foldCombineContextAlt = ServiceDefinition(3)
        /**
         * Kinds 4, 6, 7, 8 and 9 cast their second argument to a context element and do nothing
         * else with it. They differ only in what they return from the first argument.
         */
        @JvmField val passBoolean = ServiceDefinition(4)
        @JvmField val equalityCheck = ServiceDefinition(5)
        @JvmField val incrementInt = ServiceDefinition(6)
        @JvmField val returnFirstArg = ServiceDefinition(7)
        @JvmField val returnNull = ServiceDefinition(8)
        @JvmField val passThrough = ServiceDefinition(9)
        /**
         * Kinds 10 and 11 share createType, and only kind 11 makes the built type nullable.
         */
        @JvmField val createGenericType = ServiceDefinition(10)
        @JvmField val createNullableType = ServiceDefinition(11)
        /**
         * Kinds 12 through 28, and 29 through the else branch, are factories that build a new
         * service object on each call.
         */
        @JvmField val universalRequestSharedDataFactory = ServiceDefinition(12)
        @JvmField val cachedAssetFactory = ServiceDefinition(13)
        @JvmField val webViewBridgeFactory = ServiceDefinition(14)
        @JvmField val initRequestPolicyFactory = ServiceDefinition(15)
        @JvmField val latestWebViewConfigurationFactory = ServiceDefinition(16)
        @JvmField val operativeEventRequestPolicyFactory = ServiceDefinition(17)
        @JvmField val otherRequestPolicyFactory = ServiceDefinition(18)
        @JvmField val privacyUpdateRequestFactory = ServiceDefinition(19)
        @JvmField val initializationResponseHandlerFactory = ServiceDefinition(20)
        @JvmField val universalResponseHandlerFactory = ServiceDefinition(21)
        @JvmField val gatewayInitializationSdkFactory = ServiceDefinition(22)
        @JvmField val legacyShowUseCaseFactory = ServiceDefinition(23)
        @JvmField val sendPrivacyUpdateRequestFactory = ServiceDefinition(24)
        @JvmField val triggerInitCompletedRequestFactory = ServiceDefinition(25)
        @JvmField val initializeListenerFactory = ServiceDefinition(26)
        @JvmField val diagnosticEventObserverFactory = ServiceDefinition(27)
        @JvmField val eventObserversFactory = ServiceDefinition(28)
        @JvmField val transactionDataFactory = ServiceDefinition(29)
    }

    /**
     * Merges one element into the accumulated context acc as one step of a fold. For kind 2 the
     * element replaces any entry under its own key, and an entry found under the key read from
     * a_2.f is taken out of the rest and becomes the first argument of the outer CombinedContext.
     * Every other kind returns acc.plus(element).
     */
    fun foldContext(
        element: CoroutineContext.Element,
        acc: CoroutineContext,
    ): CoroutineContext {
        // Starts as the element alone, which is the result when acc holds nothing besides an entry
        // under the element's own key.
        var result: CoroutineContext = element
        when (kind) {
            2 -> {
                // Removing the element's key first means a duplicate is replaced, not kept twice.
                // For example, with acc holding A and B and an element A2 under A's key, removed
                // holds just B.
                val removed = acc.minusKey(element.key)
                val threadLocal = a_2.f
                // When removed is EmptyContext, result stays the lone element set above and is
                // returned unchanged.
                if (removed !== EmptyContext) {
                    // Keep the element found under this key outermost in the combined context
                    val ctx = removed.get(threadLocal) as ThreadContextElement?
                    if (ctx == null) {
                        // With no entry under that key, the result is CombinedContext(element,
                        // removed), so the A, B, A2 example gives CombinedContext(A2, B).
                        result = CombinedContext(element, removed)
                    } else {
                        // The entry found under that key is pulled out of the rest, so it appears
                        // only once, as the outer first argument.
                        val otherRemoved = removed.minusKey(threadLocal)
                        // If that entry was all that remained, the result pairs only ctx and the
                        // element, with no empty tail combined in.
                        if (otherRemoved === EmptyContext) {
                            result = CombinedContext(ctx, element)
                        } else {
                            // Otherwise ctx wraps a CombinedContext of the element and the
                            // remaining entries. For example, if removed holds T under that key
                            // and B, the result is CombinedContext(T, CombinedContext(A2, B)).
                            result =
                                CombinedContext(ctx, CombinedContext(element, otherRemoved))
                        }
                    }
                }
                return result
            }
            else ->
                return acc.plus(element)
        }
    }

    /**
     * Builds a class type for clazz from the argument list types. AdState.buildTypeArguments first
     * turns the list into type arguments using TypeSystem and true, and AdState.buildClassType
     * then receives both the raw list and those arguments. A null from buildTypeArguments throws
     * at the !! before buildClassType is reached.
     */
    fun createType(clazz: ClassRef, types: List<Any?>): TypeRef? {
        when (kind) {
            // Kind 10 returns the built type as it is, which is null whenever buildClassType
            // returns null.
            10 -> {
                val arguments =
                    AdState.buildTypeArguments(
                        TypeSystem,
                        types,
                        true,
                    )!!
                return AdState.buildClassType(clazz, types, arguments)
            }
            else -> {
                // Any kind other than 10 repeats the same two steps and then applies makeNullable,
                // so kind 11 yields the nullable form of the kind 10 result. A null from
                // buildClassType stays null through the safe call.
                val arguments =
                    AdState.buildTypeArguments(
                        TypeSystem,
                        types,
                        true,
                    )!!
                return AdState.buildClassType(clazz, types, arguments)
                    ?.makeNullable()
            }
        }
    }

    /**
     * Dispatches on kind. Each branch casts p1 and p2 to the types it expects, so an argument of
     * the wrong type fails at that cast and produces no result.
     */
    override fun invoke(
        p1: Any?,
        p2: Any?,
    ): Any? {
        when (kind) {
            0 -> {
                // Kind 0 returns Unit for any request. Only a CollectRequest has a source to
                // close, and any other FlowRequest is left untouched.
                val msg = p1 as FlowRequest
                val cause = p2 as Throwable?
                if (msg is CollectRequest) {
                    // A null cause is replaced by a new CancellationException, so closeWith always
                    // receives a non-null reason.
                    val baseReason =
                        cause
                            ?: CancellationException(
                                "DataStore scope was cancelled before updateData could complete",
                            )
                    (msg.source as ChannelHandle).closeWith(baseReason)
                }
                return Unit
            }
            1 -> {
                // Kind 1 is a fold step that renders a context as text. The first element gives
                // just its own string, and each later one is appended after a comma and a space,
                // so elements A then B give "A, B".
                val acc = p1 as String
                val element = p2 as CoroutineContext.Element
                return if (acc.isEmpty()) element.toString() else "$acc, $element"
            }
            2 -> {
                // Kinds 2 and 3 run the same code here, and the difference between them lies
                // entirely inside foldContext.
                val acc = p1 as CoroutineContext
                val element = p2 as CoroutineContext.Element
                return foldContext(element, acc)
            }
            3 -> {
                val acc = p1 as CoroutineContext
                val element = p2 as CoroutineContext.Element
                return foldContext(element, acc)
            }
            4 -> {
                // Kind 4 returns the Boolean accumulator unchanged for every element, so a fold
                // over any context yields its initial value.
                val acc = p1 as Boolean
                val element = p2 as CoroutineContext.Element
                return acc
            }
            5 -> {
                // Kind 5 compares with ==, which calls equals on p1 and treats two nulls as equal.
                return p1 == p2
            }
            6 -> {
                // Kind 6 counts elements. Each step converts the running number to Int and adds
                // one, so folding three elements from 0 gives 3.
                val count = p1 as Number
                val element = p2 as CoroutineContext.Element
                return count.toInt() + 1
            }
            7 -> {
                // Kind 7 returns p1 unchanged. p1 is never cast, so it may be any value, including
                // null.
                val element = p2 as CoroutineContext.Element
                return p1
            }
            8 -> {
                // Kind 8 calls throwOnFailure on p1 first, so if that call throws, the element is
                // never cast. Otherwise the result is null.
                throwOnFailure(p1)
                val element = p2 as CoroutineContext.Element
                return null
            }
            9 -> {
                // Kind 9 returns the ScopeHolder it was given, so folding over any context leaves
                // the starting holder as the result.
                val scopeHolder = p1 as ScopeHolder
                val element = p2 as CoroutineContext.Element
                return scopeHolder
            }
            10 -> {
                // Kinds 10 and 11 take a class and its list of type arguments and pass them to
                // createType, where kind decides whether the result is nullable.
                val clazz = p1 as ClassRef
                val types = p2 as List<Any?>
                return createType(clazz, types)
            }
            11 -> {
                val clazz = p1 as ClassRef
                val types = p2 as List<Any?>
                return createType(clazz, types)
            }
            12 -> {
                // Resolve dependencies for GetAndroidUniversalRequestSharedData
                val scope = p1 as Scope
                val params = p2 as DefinitionParameters
                // Each resolve call asks the Scope for one instance by class, and the third
                // argument is the Qualifier, which is null here. The five results are passed in
                // the order the constructor lists them.
                val timestamps = scope.resolve(null, GetSharedDataTimestamps::class, null) as GetSharedDataTimestamps
                val session = scope.resolve(null, SessionRepository::class, null) as SessionRepository
                val deviceInfo = scope.resolve(null, DeviceInfoRepository::class, null) as DeviceInfoRepository
                val limitedSession = scope.resolve(null, GetLimitedSessionToken::class, null) as GetLimitedSessionToken
                val attribution = scope.resolve(null, DeveloperConsentRepository::class, null) as DeveloperConsentRepository
                return GetAndroidUniversalRequestSharedData(timestamps, session, deviceInfo, limitedSession, attribution)
            }
            13 -> {
                // Resolve dependencies for GetCachedAsset
                val scope = p1 as Scope
                val params = p2 as DefinitionParameters
                // GetCachedAsset receives the cache repository and the Android Context, both
                // resolved without a qualifier.
                val cache = scope.resolve(null, CacheRepository::class, null) as CacheRepository
                val context = scope.resolve(null, Context::class, null) as Context
                return GetCachedAsset(cache, context)
            }
            14 -> {
                // Resolve dependencies for GetCommonWebViewBridgeUseCase
                val scope = p1 as Scope
                val params = p2 as DefinitionParameters
                // This branch resolves nothing from the Scope and builds a fresh
                // GetCommonWebViewBridgeUseCase on each call.
                return GetCommonWebViewBridgeUseCase()
            }
            15 -> {
                // Resolve dependencies for GetInitRequestPolicy
                val scope = p1 as Scope
                val params = p2 as DefinitionParameters
                // Kinds 15, 17 and 18 each resolve only the SessionRepository and wrap it in a
                // different request policy class.
                val session = scope.resolve(null, SessionRepository::class, null) as SessionRepository
                return GetInitRequestPolicy(session)
            }
            16 -> {
                // Resolve dependencies for GetLatestWebViewConfiguration
                val scope = p1 as Scope
                val params = p2 as DefinitionParameters
                // The only dependency is the WebviewConfigurationDataSource, resolved without a
                // qualifier.
                val config = scope.resolve(null, WebviewConfigurationDataSource::class, null) as WebviewConfigurationDataSource
                return GetLatestWebViewConfiguration(config)
            }
            17 -> {
                // Resolve dependencies for GetOperativeEventRequestPolicy
                val scope = p1 as Scope
                val params = p2 as DefinitionParameters
                val session = scope.resolve(null, SessionRepository::class, null) as SessionRepository
                return GetOperativeEventRequestPolicy(session)
            }
            18 -> {
                // Resolve dependencies for GetOtherRequestPolicy
                val scope = p1 as Scope
                val params = p2 as DefinitionParameters
                val session = scope.resolve(null, SessionRepository::class, null) as SessionRepository
                return GetOtherRequestPolicy(session)
            }
            19 -> {
                // Resolve dependencies for GetPrivacyUpdateRequest
                val scope = p1 as Scope
                val params = p2 as DefinitionParameters
                // Kinds 19 and 27 both resolve GetUniversalRequestForPayLoad without a qualifier.
                val universalRequest = scope.resolve(null, GetUniversalRequestForPayLoad::class, null) as GetUniversalRequestForPayLoad
                return GetPrivacyUpdateRequest(universalRequest)
            }
            20 -> {
                // Resolve dependencies for HandleAndroidGatewayInitializationResponse
                val scope = p1 as Scope
                val params = p2 as DefinitionParameters
                // The three unqualified dependencies come first, and the CoroutineScope is
                // resolved last under its own qualifier.
                val eventManager = scope.resolve(null, TransactionEventManager::class, null) as TransactionEventManager
                val triggerInit = scope.resolve(null, TriggerInitializationCompletedRequest::class, null) as TriggerInitializationCompletedRequest
                val session = scope.resolve(null, SessionRepository::class, null) as SessionRepository
                // The CoroutineScope is looked up under the "init_scope" Qualifier, so the binding
                // registered under that name is used, not an unqualified one.
                val initScope = Qualifier("init_scope")
                val coroutineScope = scope.resolve(null, CoroutineScope::class, initScope) as CoroutineScope
                return HandleAndroidGatewayInitializationResponse(eventManager, triggerInit, session, coroutineScope)
            }
            21 -> {
                // Resolve dependencies for HandleAndroidGatewayUniversalResponse
                val scope = p1 as Scope
                val params = p2 as DefinitionParameters
                // The same SessionRepository and DeviceInfoRepository classes also feed kind 12.
                val session = scope.resolve(null, SessionRepository::class, null) as SessionRepository
                val deviceInfo = scope.resolve(null, DeviceInfoRepository::class, null) as DeviceInfoRepository
                return HandleAndroidGatewayUniversalResponse(session, deviceInfo)
            }
            22 -> {
                // Resolve dependencies for InitializeAndroidBoldSDK
                val scope = p1 as Scope
                val params = p2 as DefinitionParameters
                // The Dispatcher comes from the "default_dispatcher" binding and the
                // GetRequestPolicy from "init_req". Every other dependency of this branch is
                // unqualified.
                val defaultDispatcher = Qualifier("default_dispatcher")
                val scope1 = scope.resolve(null, Dispatcher::class, defaultDispatcher) as Dispatcher
                val initializeOMSDK = scope.resolve(null, InitializeOMSDK::class, null) as InitializeOMSDK
                val getInitRequest = scope.resolve(null, GetInitializationRequest::class, null) as GetInitializationRequest
                val initReq = Qualifier("init_req")
                val getRequestPolicy = scope.resolve(null, GetRequestPolicy::class, initReq) as GetRequestPolicy
                val clearCache = scope.resolve(null, ClearCache::class, null) as ClearCache
                val handleResponse = scope.resolve(null, HandleGatewayInitializationResponse::class, null) as HandleGatewayInitializationResponse
                val gatewayClient = scope.resolve(null, GatewayClient::class, null) as GatewayClient
                val session = scope.resolve(null, SessionRepository::class, null) as SessionRepository
                val obs = scope.resolve(null, EventObservers::class, null) as EventObservers
                val triggerListener = scope.resolve(null, TriggerInitializeListener::class, null) as TriggerInitializeListener
                val diag = scope.resolve(null, SendDiagnosticEvent::class, null) as SendDiagnosticEvent
                val diagRepo = scope.resolve(null, DiagnosticEventRepository::class, null) as DiagnosticEventRepository
                val storage = scope.resolve(null, StorageManager::class, null) as StorageManager
                val config = scope.resolve(null, ConfigurationReader::class, null) as ConfigurationReader
                val sdkProps = scope.resolve(null, SDKPropertiesManager::class, null) as SDKPropertiesManager
                // Fifteen dependencies are passed by position, so any change to this argument list
                // must follow the constructor's parameter order.
                return InitializeAndroidBoldSDK(
                    scope1,
                    initializeOMSDK,
                    getInitRequest,
                    getRequestPolicy,
                    clearCache,
                    handleResponse,
                    gatewayClient,
                    session,
                    obs,
                    triggerListener,
                    diag,
                    diagRepo,
                    storage,
                    config,
                    sdkProps
                )
            }
            23 -> {
                // Resolve dependencies for LegacyShowUseCase
                val scope = p1 as Scope
                val params = p2 as DefinitionParameters
                // LegacyShowUseCase gets the "main_dispatcher" Dispatcher, while kind 22 resolves
                // the same class under "default_dispatcher".
                val mainDispatcher = Qualifier("main_dispatcher")
                val scope1 = scope.resolve(null, Dispatcher::class, mainDispatcher) as Dispatcher
                val show = scope.resolve(null, Show::class, null) as Show
                val adRepo = scope.resolve(null, AdRepository::class, null) as AdRepository
                val diag = scope.resolve(null, SendDiagnosticEvent::class, null) as SendDiagnosticEvent
                val opEvent = scope.resolve(null, GetOperativeEventApi::class, null) as GetOperativeEventApi
                val initState = scope.resolve(null, GetInitializationState::class, null) as GetInitializationState
                val session = scope.resolve(null, SessionRepository::class, null) as SessionRepository
                return LegacyShowUseCase(scope1, show, adRepo, diag, opEvent, initState, session)
            }
            24 -> {
                // Resolve dependencies for SendPrivacyUpdateRequest
                val scope = p1 as Scope
                val params = p2 as DefinitionParameters
                val getPrivacyUpdateRequest = scope.resolve(null, GetPrivacyUpdateRequest::class, null) as GetPrivacyUpdateRequest
                // GetRequestPolicy is resolved here under "other_req", while kinds 22 and 25
                // resolve it under "init_req", so the qualifier alone decides which binding is
                // returned.
                val otherReq = Qualifier("other_req")
                val policy = scope.resolve(null, GetRequestPolicy::class, otherReq) as GetRequestPolicy
                val gatewayClient = scope.resolve(null, GatewayClient::class, null) as GatewayClient
                return SendPrivacyUpdateRequest(getPrivacyUpdateRequest, policy, gatewayClient)
            }
            25 -> {
                // Resolve dependencies for TriggerAndroidInitializationCompletedRequest
                val scope = p1 as Scope
                val params = p2 as DefinitionParameters
                val getInitRequest = scope.resolve(null, GetInitializationCompletedRequest::class, null) as GetInitializationCompletedRequest
                // This branch uses the same "init_req" policy binding as kind 22.
                val initReq = Qualifier("init_req")
                val policy = scope.resolve(null, GetRequestPolicy::class, initReq) as GetRequestPolicy
                val gatewayClient = scope.resolve(null, GatewayClient::class, null) as GatewayClient
                val diag = scope.resolve(null, SendDiagnosticEvent::class, null) as SendDiagnosticEvent
                return TriggerAndroidInitializationCompletedRequest(getInitRequest, policy, gatewayClient, diag)
            }
            26 -> {
                // Resolve dependencies for TriggerInitializeListener
                val scope = p1 as Scope
                val params = p2 as DefinitionParameters
                // The branch's only dependency is the Dispatcher bound under "main_dispatcher".
                val mainDispatcher = Qualifier("main_dispatcher")
                val scope1 = scope.resolve(null, Dispatcher::class, mainDispatcher) as Dispatcher
                return TriggerInitializeListener(scope1)
            }
            27 -> {
                // Resolve dependencies for DiagnosticEventObserver
                val scope = p1 as Scope
                val params = p2 as DefinitionParameters
                val universalRequest = scope.resolve(null, GetUniversalRequestForPayLoad::class, null) as GetUniversalRequestForPayLoad
                val batchRequest = scope.resolve(null, GetDiagnosticEventBatchRequest::class, null) as GetDiagnosticEventBatchRequest
                // The Dispatcher comes from the "default_dispatcher" binding, and every other
                // dependency of this branch is unqualified.
                val defaultDispatcher = Qualifier("default_dispatcher")
                val scope1 = scope.resolve(null, Dispatcher::class, defaultDispatcher) as Dispatcher
                val diagRepo = scope.resolve(null, DiagnosticEventRepository::class, null) as DiagnosticEventRepository
                val sharedData = scope.resolve(null, UniversalRequestDataSource::class, null) as UniversalRequestDataSource
                val bg = scope.resolve(null, BackgroundWorker::class, null) as BackgroundWorker
                return DiagnosticEventObserver(universalRequest, batchRequest, scope1, diagRepo, sharedData, bg)
            }
            28 -> {
                // Resolve dependencies for EventObservers
                val scope = p1 as Scope
                val params = p2 as DefinitionParameters
                // EventObservers receives the operative, diagnostic and transaction observers in
                // that order. Kind 22 in turn resolves EventObservers as one of its own
                // dependencies.
                val opObs = scope.resolve(null, OperativeEventObserver::class, null) as OperativeEventObserver
                val diagObs = scope.resolve(null, DiagnosticEventObserver::class, null) as DiagnosticEventObserver
                val transObs = scope.resolve(null, TransactionEventObserver::class, null) as TransactionEventObserver
                return EventObservers(opObs, diagObs, transObs)
            }
            else -> {
                // Resolve dependencies for GetAndroidTransactionData
                val scope = p1 as Scope
                // This else branch serves kind 29 and every kind not listed above. It builds
                // GetAndroidTransactionData from the GetByteStringId resolved from the Scope.
                val params = p2 as DefinitionParameters
                val byteStringId = scope.resolve(null, GetByteStringId::class, null) as GetByteStringId
                return GetAndroidTransactionData(byteStringId)
            }
        }
    }
}
