/*
 * Maps an integer index to a constructor call, so one class serves as twenty-two different builder
 * functions of arity two. A caller takes a preset instance from the companion object and invokes
 * it with a scope and a second argument. invoke then switches on the stored index and constructs a
 * new object of the matching type. Each constructor argument comes from a call on scope given that
 * argument's class. The index is fixed at construction, so a given instance always builds the same
 * type.
 */
package ads.di

import com.unity3d.ads.core.configuration.GameServerIdReader
import com.unity3d.ads.core.data.datasource.WebviewConfigurationDataSource
import com.unity3d.ads.core.data.repository.AdRepository
import com.unity3d.ads.core.data.repository.CacheRepository
import com.unity3d.ads.core.data.repository.CampaignRepository
import com.unity3d.ads.core.data.repository.DeviceInfoRepository
import com.unity3d.ads.core.data.repository.DiagnosticEventRepository
import com.unity3d.ads.core.data.repository.LegacyUserConsentRepository
import com.unity3d.ads.core.data.repository.MediationRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.AndroidSendDiagnosticEvent
import com.unity3d.ads.core.domain.AndroidSendWebViewClientErrorDiagnostics
import com.unity3d.ads.core.domain.AndroidShow
import com.unity3d.ads.core.domain.CommonCacheFile
import com.unity3d.ads.core.domain.CommonClearCache
import com.unity3d.ads.core.domain.CommonGetAdObject
import com.unity3d.ads.core.domain.CommonGetHeaderBiddingToken
import com.unity3d.ads.core.domain.CommonGetInitializationState
import com.unity3d.ads.core.domain.CommonGetIsFileCache
import com.unity3d.ads.core.domain.CommonSetInitializationState
import com.unity3d.ads.core.domain.GetAdRequestPolicy
import com.unity3d.ads.core.domain.GetAndroidAdDataRefreshRequest
import com.unity3d.ads.core.domain.GetAndroidAdPlayerConfigRequest
import com.unity3d.ads.core.domain.GetAndroidAdPlayerContext
import com.unity3d.ads.core.domain.GetAndroidAdRequest
import com.unity3d.ads.core.domain.GetAndroidClientInfo
import com.unity3d.ads.core.domain.GetAndroidInitializationCompletedRequest
import com.unity3d.ads.core.domain.GetAndroidInitializationRequest
import com.unity3d.ads.core.domain.GetAndroidLimitedSessionToken
import com.unity3d.ads.core.domain.GetAndroidOpenGLRendererInfo
import com.unity3d.ads.core.domain.GetAndroidSharedDataTimestamps
import com.unity3d.ads.core.domain.GetAndroidUniversalRequestForPayLoad
import com.unity3d.ads.core.domain.GetByteStringId
import com.unity3d.ads.core.domain.GetClientInfo
import com.unity3d.ads.core.domain.GetSharedDataTimestamps
import com.unity3d.ads.core.domain.GetUniversalRequestForPayLoad
import com.unity3d.ads.core.domain.GetUniversalRequestSharedData
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.ads.core.domain.events.GetDiagnosticEventRequest

import kotlin.jvm.internal.Lambda

/** Builds the service implementation selected by [index] from the dependencies resolved in the scope. */
class ServiceFactory(@JvmField val index: Int) : Lambda<Any>(2), Function2<gj.a_2, dj.a_2, Any> {

    /**
     * A new object of the selected type is constructed on every call. Only scope is read by the
     * branches below.
     */
    override operator fun invoke(scope: gj.a_2, it: dj.a_2): Any = when (index) {
        // Arguments are passed by position, so in every branch the order of the scope calls must
        // match the order of the constructor's parameters.
        0 -> AndroidSendDiagnosticEvent(
            scope.a(null, DiagnosticEventRepository::class, null),
            scope.a(null, GetDiagnosticEventRequest::class, null)
        )
        // SendDiagnosticEvent is requested here and also by indexes 2, 3, 4 and 8, so these
        // builders all take that dependency from the same scope.
        1 -> AndroidSendWebViewClientErrorDiagnostics(scope.a(null, SendDiagnosticEvent::class, null))
        // Index 2 makes three scope requests, with the ad repository first and the diagnostic
        // sender last.
        2 -> AndroidShow(
            scope.a(null, AdRepository::class, null),
            scope.a(null, GameServerIdReader::class, null),
            scope.a(null, SendDiagnosticEvent::class, null)
        )
        // Indexes 3, 4 and 8 request the same two types in the same order: CacheRepository, then
        // SendDiagnosticEvent. Only the constructed class differs.
        3 -> CommonCacheFile(
            scope.a(null, CacheRepository::class, null),
            scope.a(null, SendDiagnosticEvent::class, null)
        )
        4 -> CommonClearCache(
            scope.a(null, CacheRepository::class, null),
            scope.a(null, SendDiagnosticEvent::class, null)
        )
        // Index 5 needs only AdRepository, which index 2 also requests.
        5 -> CommonGetAdObject(scope.a(null, AdRepository::class, null))
        // Index 6 has the most dependencies, six scope requests, and all of them are repeated on
        // each invocation.
        6 -> CommonGetHeaderBiddingToken(
            scope.a(null, GetByteStringId::class, null),
            scope.a(null, GetClientInfo::class, null),
            scope.a(null, GetSharedDataTimestamps::class, null),
            scope.a(null, DeviceInfoRepository::class, null),
            scope.a(null, SessionRepository::class, null),
            scope.a(null, CampaignRepository::class, null)
        )
        // Indexes 7, 9, 10 and 19 each take SessionRepository as their only argument.
        7 -> CommonGetInitializationState(scope.a(null, SessionRepository::class, null))
        8 -> CommonGetIsFileCache(
            scope.a(null, CacheRepository::class, null),
            scope.a(null, SendDiagnosticEvent::class, null)
        )
        9 -> CommonSetInitializationState(scope.a(null, SessionRepository::class, null))
        10 -> GetAdRequestPolicy(scope.a(null, SessionRepository::class, null))
        // Indexes 11 and 14 request the same first four types in the same order. Index 14 adds
        // WebviewConfigurationDataSource as a fifth argument.
        11 -> GetAndroidAdDataRefreshRequest(
            scope.a(null, GetUniversalRequestForPayLoad::class, null),
            scope.a(null, SessionRepository::class, null),
            scope.a(null, DeviceInfoRepository::class, null),
            scope.a(null, CampaignRepository::class, null)
        )
        // Index 12 has a single dependency, GetUniversalRequestForPayLoad. Indexes 11, 14, 16 and
        // 17 also request that type as their first argument.
        12 -> GetAndroidAdPlayerConfigRequest(scope.a(null, GetUniversalRequestForPayLoad::class, null))
        // Index 13 takes DeviceInfoRepository before SessionRepository, which is the reverse of
        // the order used by index 11.
        13 -> GetAndroidAdPlayerContext(
            scope.a(null, DeviceInfoRepository::class, null),
            scope.a(null, SessionRepository::class, null)
        )
        14 -> GetAndroidAdRequest(
            scope.a(null, GetUniversalRequestForPayLoad::class, null),
            scope.a(null, SessionRepository::class, null),
            scope.a(null, DeviceInfoRepository::class, null),
            scope.a(null, CampaignRepository::class, null),
            scope.a(null, WebviewConfigurationDataSource::class, null)
        )
        // Index 15 pairs SessionRepository with MediationRepository, and index 18 requests both of
        // those after DeviceInfoRepository.
        15 -> GetAndroidClientInfo(
            scope.a(null, SessionRepository::class, null),
            scope.a(null, MediationRepository::class, null)
        )
        16 -> GetAndroidInitializationCompletedRequest(
            scope.a(null, GetUniversalRequestForPayLoad::class, null),
            scope.a(null, DeviceInfoRepository::class, null)
        )
        // Index 17 requests GetClientInfo, as index 6 does, and it is the only branch that asks
        // for LegacyUserConsentRepository.
        17 -> GetAndroidInitializationRequest(
            scope.a(null, GetUniversalRequestForPayLoad::class, null),
            scope.a(null, GetClientInfo::class, null),
            scope.a(null, SessionRepository::class, null),
            scope.a(null, DeviceInfoRepository::class, null),
            scope.a(null, LegacyUserConsentRepository::class, null)
        )
        18 -> GetAndroidLimitedSessionToken(
            scope.a(null, DeviceInfoRepository::class, null),
            scope.a(null, SessionRepository::class, null),
            scope.a(null, MediationRepository::class, null)
        )
        19 -> GetAndroidOpenGLRendererInfo(scope.a(null, SessionRepository::class, null))
        // Index 20 is the only branch that makes no scope request. Any index not matched above
        // falls to the else branch. So 21, and also values such as -1 or 22, all build
        // GetAndroidUniversalRequestForPayLoad from a GetUniversalRequestSharedData.
        20 -> GetAndroidSharedDataTimestamps()
        else -> GetAndroidUniversalRequestForPayLoad(scope.a(null, GetUniversalRequestSharedData::class, null))
    }
    companion object {

        /**
         * The presets are created once, when the companion is initialized, and are then reused.
         * Their only state is the immutable index, so a shared preset behaves the same for every
         * caller.
         */
        @JvmField
        val androidSendDiagnosticEvent: ServiceFactory = ServiceFactory(0)
        @JvmField
        val androidSendWebViewClientErrorDiagnostics: ServiceFactory = ServiceFactory(1)
        @JvmField
        val androidShow: ServiceFactory = ServiceFactory(2)
        @JvmField
        val commonCacheFile: ServiceFactory = ServiceFactory(3)
        @JvmField
        val commonClearCache: ServiceFactory = ServiceFactory(4)
        @JvmField
        val commonGetAdObject: ServiceFactory = ServiceFactory(5)
        @JvmField
        val commonGetHeaderBiddingToken: ServiceFactory = ServiceFactory(6)
        @JvmField
        val commonGetInitializationState: ServiceFactory = ServiceFactory(7)
        @JvmField
        val commonGetIsFileCache: ServiceFactory = ServiceFactory(8)
        @JvmField
        val commonSetInitializationState: ServiceFactory = ServiceFactory(9)
        @JvmField
        val getAdRequestPolicy: ServiceFactory = ServiceFactory(10)
        @JvmField
        val getAndroidAdDataRefreshRequest: ServiceFactory = ServiceFactory(11)
        @JvmField
        val getAndroidAdPlayerConfigRequest: ServiceFactory = ServiceFactory(12)
        @JvmField
        val getAndroidAdPlayerContext: ServiceFactory = ServiceFactory(13)
        @JvmField
        val getAndroidAdRequest: ServiceFactory = ServiceFactory(14)
        @JvmField
        val getAndroidClientInfo: ServiceFactory = ServiceFactory(15)
        @JvmField
        val getAndroidInitializationCompletedRequest: ServiceFactory = ServiceFactory(16)
        @JvmField
        val getAndroidInitializationRequest: ServiceFactory = ServiceFactory(17)
        @JvmField
        val getAndroidLimitedSessionToken: ServiceFactory = ServiceFactory(18)
        @JvmField
        val getAndroidOpenGLRendererInfo: ServiceFactory = ServiceFactory(19)
        @JvmField
        val getAndroidSharedDataTimestamps: ServiceFactory = ServiceFactory(20)
        /**
         * Index 21 reaches the else branch rather than an explicit case. If a numbered branch for
         * 21 were added to invoke, this preset would build whatever that branch returns.
         */
        @JvmField
        val getAndroidUniversalRequestForPayLoad: ServiceFactory = ServiceFactory(21)
    }
}
