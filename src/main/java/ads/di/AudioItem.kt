/*
 * Supplies object builders to a Koin dependency container. Each `AudioItem` is a two-argument
 * function over a Koin `Scope` and `DefinitionParameters`. When it is invoked, it resolves its
 * constructor dependencies from that scope and returns a newly built object. The integer `kind` is
 * the only state and picks the object, so one class stands in for thirty builders. Several
 * builders ask the scope for types that other kinds produce, for example kind 10 asks for kind 9's
 * `AndroidWebViewClient`, and kind 14 asks for kinds 8 and 10. Resolving one object can therefore
 * trigger others through the container.
 */
package ads.di

import android.content.Context

import com.unity3d.ads.adplayer.AdPlayerScope
import com.unity3d.ads.adplayer.AndroidWebViewClient
import com.unity3d.ads.adplayer.ExposedFunction
import com.unity3d.ads.adplayer.GetAdAssetLoader
import com.unity3d.ads.adplayer.GetWebViewCacheAssetLoader
import com.unity3d.ads.adplayer.provideGetAdCacheAssetLoader
import com.unity3d.ads.adplayer.provideGetWebViewCacheAssetLoader
import com.unity3d.ads.core.data.repository.AdRepository
import com.unity3d.ads.core.data.repository.CampaignRepository
import com.unity3d.ads.core.data.repository.DeviceInfoRepository
import com.unity3d.ads.core.data.repository.OpenMeasurementRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.AndroidGetWebViewContainerUseCase
import com.unity3d.ads.core.domain.AndroidLoad
import com.unity3d.ads.core.domain.AwaitInitialization
import com.unity3d.ads.core.domain.CommonAwaitInitialization
import com.unity3d.ads.core.domain.CommonInitAwaitingGetHeaderBiddingToken
import com.unity3d.ads.core.domain.ExecuteAdViewerRequest
import com.unity3d.ads.core.domain.GetAdPlayerConfigRequest
import com.unity3d.ads.core.domain.GetAdRequest
import com.unity3d.ads.core.domain.GetCachedAsset
import com.unity3d.ads.core.domain.GetHeaderBiddingToken
import com.unity3d.ads.core.domain.GetInitializationState
import com.unity3d.ads.core.domain.GetLatestWebViewConfiguration
import com.unity3d.ads.core.domain.GetRequestPolicy
import com.unity3d.ads.core.domain.GetWebViewBridgeUseCase
import com.unity3d.ads.core.domain.HandleGatewayAdResponse
import com.unity3d.ads.core.domain.HandleGatewayAndroidAdResponse
import com.unity3d.ads.core.domain.HandleInvocationsFromAdViewer
import com.unity3d.ads.core.domain.LegacyLoadUseCase
import com.unity3d.ads.core.domain.Load
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.ads.core.domain.SendWebViewClientErrorDiagnostics
import com.unity3d.ads.core.domain.events.GetOperativeEventApi
import com.unity3d.ads.core.domain.exposure.clearStorage
import com.unity3d.ads.core.domain.exposure.deleteStorage
import com.unity3d.ads.core.domain.exposure.getKeysStorage
import com.unity3d.ads.core.domain.exposure.getPrivacy
import com.unity3d.ads.core.domain.exposure.getPrivacyFsm
import com.unity3d.ads.core.domain.exposure.getStorage
import com.unity3d.ads.core.domain.exposure.readStorage
import com.unity3d.ads.core.domain.exposure.setPrivacy
import com.unity3d.ads.core.domain.exposure.setPrivacyFsm
import com.unity3d.ads.core.domain.exposure.setStorage
import com.unity3d.ads.gatewayclient.GatewayClient
import com.unity3d.services.core.configuration.ConfigurationReader
import com.unity3d.services.core.domain.ISDKDispatchers
import com.unity3d.services.core.domain.task.InitializeStateLoadCache
import com.unity3d.services.core.domain.task.InitializeStateLoadWeb
import com.unity3d.services.core.domain.task.InitializeStateNetworkError
import com.unity3d.services.core.domain.task.InitializeStateReset
import com.unity3d.services.core.network.core.HttpClient
import com.unity3d.services.store.StoreMonitor
import com.unity3d.services.store.StoreWebViewEventSender
import com.unity3d.services.store.core.GatewayStoreExceptionHandler
import com.unity3d.services.store.core.StoreEventListenerFactory
import com.unity3d.services.store.core.StoreExceptionHandler

import kotlin.jvm.internal.Lambda

import kotlinx.coroutines.CoroutineDispatcher

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.StringQualifier
import org.koin.core.scope.Scope

// Dependency definitions sharing one lambda class; kind selects which instance is built.
class AudioItem(@JvmField val kind: Int) : Lambda<Any>(2), (Scope, DefinitionParameters) -> Any {

    /**
     * Shared builders, one per kind from 0 to 29, each number used once. The number passed to each
     * constructor must equal the matching branch value in `invoke` or `createExposedFunction`.
     * Renumbering one side without the other silently builds the wrong type. A kind with no branch
     * is not rejected. For example, `AudioItem(99)` passes `invoke`'s `else` and then
     * `createExposedFunction`'s `else`, so it returns `setPrivacy`.
     */
    companion object {
        @JvmField val INIT_STATE_LOAD_CACHE = AudioItem(0)
        @JvmField val INIT_STATE_LOAD_WEB = AudioItem(1)
        @JvmField val INIT_STATE_RESET = AudioItem(2)
        @JvmField val STORE_MONITOR = AudioItem(3)
        @JvmField val STORE_WEBVIEW_EVENT_SENDER = AudioItem(4)
        @JvmField val GATEWAY_STORE_EXCEPTION_HANDLER = AudioItem(5)
        @JvmField val STORE_EVENT_LISTENER_FACTORY = AudioItem(6)
        @JvmField val CONFIGURATION_READER = AudioItem(7)
        @JvmField val AD_PLAYER_SCOPE = AudioItem(8)
        @JvmField val ANDROID_WEBVIEW_CLIENT = AudioItem(9)
        @JvmField val GET_WEBVIEW_CONTAINER = AudioItem(10)
        @JvmField val ANDROID_LOAD = AudioItem(11)
        @JvmField val AWAIT_INITIALIZATION = AudioItem(12)
        @JvmField val HEADER_BIDDING_TOKEN = AudioItem(13)
        @JvmField val HANDLE_GATEWAY_AD_RESPONSE = AudioItem(14)
        @JvmField val HANDLE_INVOCATIONS = AudioItem(15)
        @JvmField val LEGACY_LOAD = AudioItem(16)
        @JvmField val INIT_STATE_NETWORK_ERROR = AudioItem(17)
        @JvmField val AD_CACHE_ASSET_LOADER = AudioItem(18)
        @JvmField val WEBVIEW_CACHE_ASSET_LOADER = AudioItem(19)
        @JvmField val READ_STORAGE = AudioItem(20)
        @JvmField val DELETE_STORAGE = AudioItem(21)
        @JvmField val CLEAR_STORAGE = AudioItem(22)
        @JvmField val GET_KEYS_STORAGE = AudioItem(23)
        @JvmField val GET_STORAGE = AudioItem(24)
        @JvmField val SET_STORAGE = AudioItem(25)
        @JvmField val GET_PRIVACY_FSM = AudioItem(26)
        @JvmField val SET_PRIVACY_FSM = AudioItem(27)
        @JvmField val GET_PRIVACY = AudioItem(28)
        @JvmField val SET_PRIVACY = AudioItem(29)
    }

    /**
     * Second dispatch stage for the storage and privacy functions. `invoke` routes here every kind
     * outside 0–19. Kinds 20–25 build storage functions that need nothing from the scope. Kinds
     * 26–28 build privacy functions around the resolved `SessionRepository`. Every other value, 29
     * included, falls into the `else` branch. Because the method is public and does not check
     * `kind`, calling it directly on `CONFIGURATION_READER` (kind 7) returns a `setPrivacy`
     * function rather than a `ConfigurationReader`.
     */
    fun createExposedFunction(
        scope: Scope,
        parametersHolder: DefinitionParameters
    ): ExposedFunction {
        return when (kind) {
            20 -> readStorage()
            21 -> deleteStorage()
            22 -> clearStorage()
            23 -> getKeysStorage()
            24 -> getStorage()
            25 -> setStorage()
            // The privacy functions share one `SessionRepository` lookup type. Each call resolves
            // it again from the given scope, so they see whatever instance that scope provides.
            26 -> getPrivacyFsm(scope.get<SessionRepository>())
            27 -> setPrivacyFsm(scope.get<SessionRepository>())
            28 -> getPrivacy(scope.get<SessionRepository>())
            else -> setPrivacy(scope.get<SessionRepository>())
        }
    }

    /**
     * Each call builds a new object from dependencies resolved at that moment. Any reuse depends
     * on how the container registers this definition. The return type is `Any`, so the container's
     * declared type for the definition must match the object each kind actually returns.
     */
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): Any {
        return when (kind) {
            0 -> {
                val dispatchers = scope.get<ISDKDispatchers>()
                InitializeStateLoadCache(dispatchers)
            }
            1 -> {
                val dispatchers = scope.get<ISDKDispatchers>()
                // Kind 17 builds this same type, so building the load-web state may also build the
                // network-error state.
                val networkError = scope.get<InitializeStateNetworkError>()
                val client = scope.get<HttpClient>()
                InitializeStateLoadWeb(dispatchers, networkError, client)
            }
            2 -> {
                val dispatchers = scope.get<ISDKDispatchers>()
                InitializeStateReset(dispatchers)
            }
            3 -> {
                // The handler is requested by its interface type, so whichever
                // `StoreExceptionHandler` the scope binds is what the monitor receives.
                val handler = scope.get<StoreExceptionHandler>()
                StoreMonitor(handler)
            }
            4 -> StoreWebViewEventSender()
            5 -> GatewayStoreExceptionHandler()
            6 -> {
                // The scope resolves the type that kind 4 builds.
                val sender = scope.get<StoreWebViewEventSender>()
                StoreEventListenerFactory(sender)
            }
            7 -> ConfigurationReader()
            8 -> {
                // Several `CoroutineDispatcher` definitions are told apart only by string
                // qualifiers. The string must match the registered name exactly, or resolution
                // fails or returns a different dispatcher.
                val dispatcher = scope.get<CoroutineDispatcher>(StringQualifier("default_dispatcher"))
                AdPlayerScope(dispatcher)
            }
            // The three loaders are passed by position in this order: webview cache loader, ad
            // asset loader, cached-asset lookup.
            9 -> AndroidWebViewClient(
                scope.get<GetWebViewCacheAssetLoader>(),
                scope.get<GetAdAssetLoader>(),
                scope.get<GetCachedAsset>()
            )
            10 -> {
                val context = scope.get<Context>()
                // This resolves the client that kind 9 builds. Its three loaders are therefore
                // resolved as part of building this use case.
                val client = scope.get<AndroidWebViewClient>()
                val diagnostics = scope.get<SendWebViewClientErrorDiagnostics>()
                // The main and default dispatchers share one type and differ only in qualifier.
                // Swapping the two strings would still compile but would hand each consumer the
                // other's thread pool.
                val mainDispatcher = scope.get<CoroutineDispatcher>(StringQualifier("main_dispatcher"))
                val defaultDispatcher = scope.get<CoroutineDispatcher>(StringQualifier("default_dispatcher"))
                AndroidGetWebViewContainerUseCase(context, client, diagnostics, mainDispatcher, defaultDispatcher)
            }
            11 -> {
                val defaultDispatcher = scope.get<CoroutineDispatcher>(StringQualifier("default_dispatcher"))
                val adRequest = scope.get<GetAdRequest>()
                val adPlayerConfigRequest = scope.get<GetAdPlayerConfigRequest>()
                // `GetRequestPolicy` is resolved under the `"ad_req"` qualifier, so the ad-load
                // policy is selected by name, not by type alone.
                val requestPolicy = scope.get<GetRequestPolicy>(StringQualifier("ad_req"))
                val adResponse = scope.get<HandleGatewayAdResponse>()
                val sessionRepository = scope.get<SessionRepository>()
                val gatewayClient = scope.get<GatewayClient>()
                val adRepository = scope.get<AdRepository>()
                // The eight arguments go into the constructor by position, in the same order they
                // were resolved above.
                AndroidLoad(
                    defaultDispatcher, adRequest, adPlayerConfigRequest, requestPolicy,
                    adResponse, sessionRepository, gatewayClient, adRepository
                )
            }
            12 -> {
                val sessionRepository = scope.get<SessionRepository>()
                CommonAwaitInitialization(sessionRepository)
            }
            13 -> {
                val token = scope.get<GetHeaderBiddingToken>()
                val diagnosticEvent = scope.get<SendDiagnosticEvent>()
                val initializationState = scope.get<GetInitializationState>()
                val awaitInitialization = scope.get<AwaitInitialization>()
                // The `AwaitInitialization` and `GetInitializationState` resolved here are also
                // requested by kind 16. Both builders then wait on whatever the scope binds to
                // those types.
                CommonInitAwaitingGetHeaderBiddingToken(token, diagnosticEvent, initializationState, awaitInitialization)
            }
            14 -> {
                val adRepository = scope.get<AdRepository>()
                // This requests the concrete `AndroidGetWebViewContainerUseCase`, which kind 10
                // builds, and not an interface. Building this response handler can cascade through
                // kind 10 to kind 9 and its loaders.
                val webViewContainer = scope.get<AndroidGetWebViewContainerUseCase>()
                val webViewBridge = scope.get<GetWebViewBridgeUseCase>()
                val defaultDispatcher = scope.get<CoroutineDispatcher>(StringQualifier("default_dispatcher"))
                val deviceInfoRepository = scope.get<DeviceInfoRepository>()
                val invocations = scope.get<HandleInvocationsFromAdViewer>()
                val sessionRepository = scope.get<SessionRepository>()
                val campaignRepository = scope.get<CampaignRepository>()
                val adViewerRequest = scope.get<ExecuteAdViewerRequest>()
                val diagnosticEvent = scope.get<SendDiagnosticEvent>()
                val operativeEventApi = scope.get<GetOperativeEventApi>()
                val webViewConfiguration = scope.get<GetLatestWebViewConfiguration>()
                // `AdPlayerScope` is the type kind 8 builds on the `"default_dispatcher"`
                // dispatcher.
                val adPlayerScope = scope.get<AdPlayerScope>()
                val openMeasurementRepository = scope.get<OpenMeasurementRepository>()
                // Fourteen dependencies are passed by position. Several are unrelated types, so a
                // reordering that the compiler accepts only by matching types would still fail at
                // build time. Adding one means changing both the lookup list and this call.
                HandleGatewayAndroidAdResponse(
                    adRepository, webViewContainer, webViewBridge, defaultDispatcher,
                    deviceInfoRepository, invocations, sessionRepository, campaignRepository,
                    adViewerRequest, diagnosticEvent, operativeEventApi, webViewConfiguration,
                    adPlayerScope, openMeasurementRepository
                )
            }
            // The handler needs no dependencies, so it is built directly.
            15 -> HandleInvocationsFromAdViewer()
            16 -> {
                val mainDispatcher = scope.get<CoroutineDispatcher>(StringQualifier("main_dispatcher"))
                // This resolves `Load` by its interface type, and kind 11 constructs an
                // `AndroidLoad`. The legacy path therefore wraps whichever `Load` implementation
                // the scope binds.
                val load = scope.get<Load>()
                val diagnosticEvent = scope.get<SendDiagnosticEvent>()
                val initializationState = scope.get<GetInitializationState>()
                val awaitInitialization = scope.get<AwaitInitialization>()
                val sessionRepository = scope.get<SessionRepository>()
                val adRepository = scope.get<AdRepository>()
                LegacyLoadUseCase(
                    mainDispatcher, load, diagnosticEvent, initializationState,
                    awaitInitialization, sessionRepository, adRepository
                )
            }
            17 -> {
                val dispatchers = scope.get<ISDKDispatchers>()
                InitializeStateNetworkError(dispatchers)
            }
            // Both asset-loader providers take only the Android `Context`. The scope must be able
            // to supply a `Context`, or building kinds 18 and 19 fails.
            18 -> provideGetAdCacheAssetLoader(scope.get<Context>())
            // Every `kind` not matched above falls through to `createExposedFunction`. This covers
            // 20–29 as well as negative or out-of-range values.
            19 -> provideGetWebViewCacheAssetLoader(scope.get<Context>())
            else -> createExposedFunction(scope, parametersHolder)
        }
    }
}
