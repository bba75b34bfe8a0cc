/*
 * Builds the ad player's exposed functions and several configuration readers and data sources,
 * picking which one to create from the integer index fixed at construction. The scope passed as p1
 * resolves each dependency through the reified get helper, so a branch works only where that scope
 * can resolve every type it asks for. invoke is the entry point: indices 0–23 go to
 * createExposedFunction, which switches on the same index a second time, and the later indices are
 * built directly. The companion object pre-builds one instance per index and names each after what
 * it produces.
 */
package ads.di

import android.content.Context

import com.unity3d.ads.adplayer.ExposedFunction
import com.unity3d.ads.core.configuration.AlternativeFlowReader
import com.unity3d.ads.core.configuration.GameServerIdReader
import com.unity3d.ads.core.data.datasource.AndroidAnalyticsDataSource
import com.unity3d.ads.core.data.datasource.AndroidDeveloperConsentDataSource
import com.unity3d.ads.core.data.datasource.AndroidDynamicDeviceInfoDataSource
import com.unity3d.ads.core.data.datasource.AndroidLegacyUserConsentDataSource
import com.unity3d.ads.core.data.datasource.LifecycleDataSource
import com.unity3d.ads.core.data.model.AdData
import com.unity3d.ads.core.data.model.AdDataRefreshToken
import com.unity3d.ads.core.data.model.AdObject
import com.unity3d.ads.core.data.model.ImpressionConfig
import com.unity3d.ads.core.data.repository.CampaignRepository
import com.unity3d.ads.core.data.repository.DeviceInfoRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.CacheFile
import com.unity3d.ads.core.domain.GetAndroidAdPlayerContext
import com.unity3d.ads.core.domain.GetIsFileCache
import com.unity3d.ads.core.domain.HandleOpenUrl
import com.unity3d.ads.core.domain.Refresh
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.ads.core.domain.SendPrivacyUpdateRequest
import com.unity3d.ads.core.domain.events.GetOperativeEventApi
import com.unity3d.ads.core.domain.exposure.getAdContext
import com.unity3d.ads.core.domain.exposure.getAllowedPii
import com.unity3d.ads.core.domain.exposure.setAllowedPii
import com.unity3d.ads.core.domain.exposure.getSessionToken
import com.unity3d.ads.core.domain.exposure.markCampaignStateShown
import com.unity3d.ads.core.domain.exposure.refreshAdData
import com.unity3d.ads.core.domain.exposure.updateTrackingToken
import com.unity3d.ads.core.domain.exposure.sendPrivacyUpdateRequest
import com.unity3d.ads.core.domain.exposure.sendDiagnosticEvent
import com.unity3d.ads.core.domain.exposure.incrementBannerImpressionCount
import com.unity3d.ads.core.domain.exposure.download
import com.unity3d.ads.core.domain.exposure.getConnectionType
import com.unity3d.ads.core.domain.exposure.isFileCached
import com.unity3d.ads.core.domain.exposure.omStartSession
import com.unity3d.ads.core.domain.exposure.omFinishSession
import com.unity3d.ads.core.domain.exposure.omImpression
import com.unity3d.ads.core.domain.exposure.omGetData
import com.unity3d.ads.core.domain.exposure.getDeviceVolume
import com.unity3d.ads.core.domain.exposure.getDeviceMaxVolume
import com.unity3d.ads.core.domain.exposure.getScreenHeight
import com.unity3d.ads.core.domain.exposure.getScreenWidth
import com.unity3d.ads.core.domain.exposure.openUrl
import com.unity3d.ads.core.domain.exposure.sendOperativeEvent
import com.unity3d.ads.core.domain.exposure.writeStorage
import com.unity3d.ads.core.domain.om.AndroidOmStartSession
import com.unity3d.ads.core.domain.om.GetOmData
import com.unity3d.ads.core.domain.om.IsOMActivated
import com.unity3d.ads.core.domain.om.OmFinishSession
import com.unity3d.ads.core.domain.om.OmImpressionOccurred
import com.unity3d.ads.core.domain.privacy.FlattenerRulesUseCase
import com.unity3d.services.core.configuration.ConfigurationReader
import com.unity3d.services.core.misc.JsonStorage

// Resolves a dependency of type T from the scope, optionally by qualifier.
internal inline fun <reified T : Any> gj.a_2.get(qualifier: ej.b_2? = null): T =
    a(null, T::class, qualifier) as T

// Dependency definitions for the ad viewer's exposed functions and data sources, chosen by index.
class AdsServiceFactory(private val index: Int) : Function2<gj.a_2, dj.a_2, Any> {
    /**
     * Dispatches on index: 0–23 delegate to createExposedFunction, and 24–28 build readers and
     * data sources. The else branch takes 29 and every index outside 0–28, negatives included, so
     * any unmatched index yields the legacy consent source.
     */
    override fun invoke(p1: gj.a_2, p2: dj.a_2): Any {
        return when (index) {
            0 -> createExposedFunction(p1, p2)
            1 -> createExposedFunction(p1, p2)
            2 -> createExposedFunction(p1, p2)
            3 -> createExposedFunction(p1, p2)
            4 -> createExposedFunction(p1, p2)
            5 -> createExposedFunction(p1, p2)
            6 -> createExposedFunction(p1, p2)
            7 -> createExposedFunction(p1, p2)
            8 -> createExposedFunction(p1, p2)
            9 -> createExposedFunction(p1, p2)
            10 -> createExposedFunction(p1, p2)
            11 -> createExposedFunction(p1, p2)
            12 -> createExposedFunction(p1, p2)
            13 -> createExposedFunction(p1, p2)
            14 -> createExposedFunction(p1, p2)
            15 -> createExposedFunction(p1, p2)
            16 -> createExposedFunction(p1, p2)
            17 -> createExposedFunction(p1, p2)
            18 -> createExposedFunction(p1, p2)
            19 -> createExposedFunction(p1, p2)
            20 -> createExposedFunction(p1, p2)
            21 -> createExposedFunction(p1, p2)
            22 -> createExposedFunction(p1, p2)
            23 -> createExposedFunction(p1, p2)
            // Both arguments are resolved without a qualifier, so they come from the scope's
            // default bindings for ConfigurationReader and SessionRepository.
            24 -> p1.run { AlternativeFlowReader(get<ConfigurationReader>(), get<SessionRepository>()) }
            // The "PUBLIC" qualifier picks one of at least two JsonStorage bindings. Branch 27
            // uses the same one, and branch 29 uses "PRIVATE" instead.
            25 -> p1.run { GameServerIdReader(get<JsonStorage>(ej.b_2("PUBLIC"))) }
            // Needs nothing from the scope and returns a new instance on every call.
            26 -> AndroidAnalyticsDataSource()
            27 -> p1.run {
                // The qualifier picks which FlattenerRulesUseCase is applied. Swapping
                // "dev_consent_privacy_rules" with the "legacy_privacy_rules" used in branch 29
                // would give each consent source the other's rule set.
                AndroidDeveloperConsentDataSource(
                    get<FlattenerRulesUseCase>(ej.b_2("dev_consent_privacy_rules")),
                    get<JsonStorage>(ej.b_2("PUBLIC"))
                )
            }
            // Unlike the other data sources, this one pulls the Android Context from the scope,
            // together with an unqualified LifecycleDataSource.
            28 -> p1.run { AndroidDynamicDeviceInfoDataSource(get<Context>(), get<LifecycleDataSource>()) }
            else -> p1.run {
                // Keeps legacy consent in the "PRIVATE" JsonStorage, while developer consent in
                // branch 27 reads the "PUBLIC" one.
                AndroidLegacyUserConsentDataSource(
                    get<FlattenerRulesUseCase>(ej.b_2("legacy_privacy_rules")),
                    get<JsonStorage>(ej.b_2("PRIVATE"))
                )
            }
        }
    }

    /**
     * Switches on the same index as invoke, so invoke's 0–23 land here with matching meaning.
     * Indices 0–22 each call a builder with dependencies from p1. Every other value, including 23,
     * returns writeStorage(), which takes no dependencies.
     */
    fun createExposedFunction(p1: gj.a_2, p2: dj.a_2): ExposedFunction {
        return when (index) {
            // Takes the most dependencies of any branch, passed positionally in the order
            // getAdContext declares them. Resolution fails unless the scope holds all six types,
            // including the current AdObject.
            0 -> p1.run {
                getAdContext(
                    get<GetAndroidAdPlayerContext>(),
                    get<AdData>(),
                    get<ImpressionConfig>(),
                    get<AdDataRefreshToken>(),
                    get<IsOMActivated>(),
                    get<AdObject>()
                )
            }
            // Branches 1 and 2 both build from the same DeviceInfoRepository type, one for reading
            // allowed PII and one for setting it.
            1 -> p1.run { getAllowedPii(get<DeviceInfoRepository>()) }
            2 -> p1.run { setAllowedPii(get<DeviceInfoRepository>()) }
            3 -> p1.run { getSessionToken(get<SessionRepository>()) }
            // Branches 4, 5, 6, 8, 10, 13, 14, 15 and 22 resolve an AdObject, so they need a scope
            // in which an AdObject is available.
            4 -> p1.run { markCampaignStateShown(get<CampaignRepository>(), get<AdObject>()) }
            5 -> p1.run { refreshAdData(get<Refresh>(), get<AdObject>()) }
            6 -> p1.run { updateTrackingToken(get<AdObject>()) }
            7 -> p1.run { sendPrivacyUpdateRequest(get<SendPrivacyUpdateRequest>()) }
            8 -> p1.run { sendDiagnosticEvent(get<SendDiagnosticEvent>(), get<AdObject>()) }
            9 -> p1.run { incrementBannerImpressionCount(get<SessionRepository>()) }
            10 -> p1.run { download(get<CacheFile>(), get<AdObject>()) }
            11 -> p1.run { getConnectionType(get<DeviceInfoRepository>()) }
            12 -> p1.run { isFileCached(get<GetIsFileCache>()) }
            // Branches 13–16 form the OM group. Start, finish and impression also take the
            // AdObject, while omGetData only needs GetOmData.
            13 -> p1.run { omStartSession(get<AndroidOmStartSession>(), get<AdObject>()) }
            14 -> p1.run { omFinishSession(get<OmFinishSession>(), get<AdObject>()) }
            15 -> p1.run { omImpression(get<OmImpressionOccurred>(), get<AdObject>()) }
            16 -> p1.run { omGetData(get<GetOmData>()) }
            // Branches 11 and 17–20 each wrap DeviceInfoRepository for a single device reading.
            17 -> p1.run { getDeviceVolume(get<DeviceInfoRepository>()) }
            18 -> p1.run { getDeviceMaxVolume(get<DeviceInfoRepository>()) }
            19 -> p1.run { getScreenHeight(get<DeviceInfoRepository>()) }
            20 -> p1.run { getScreenWidth(get<DeviceInfoRepository>()) }
            21 -> p1.run { openUrl(get<HandleOpenUrl>()) }
            22 -> p1.run { sendOperativeEvent(get<GetOperativeEventApi>(), get<AdObject>()) }
            else -> writeStorage()
        }
    }

    /**
     * Each constant is a ready factory whose index selects its branch above. Renumbering a
     * constant, or reordering the when branches, would make it create a different object.
     */
    companion object {
        val adContext = AdsServiceFactory(0)

        val allowedPii = AdsServiceFactory(1)

        val setAllowedPii = AdsServiceFactory(2)

        val sessionToken = AdsServiceFactory(3)

        val markCampaignStateShown = AdsServiceFactory(4)

        val refreshAdData = AdsServiceFactory(5)

        val updateTrackingToken = AdsServiceFactory(6)

        val sendPrivacyUpdateRequest = AdsServiceFactory(7)

        val sendDiagnosticEvent = AdsServiceFactory(8)

        val incrementBannerImpressionCount = AdsServiceFactory(9)

        val download = AdsServiceFactory(10)

        val connectionType = AdsServiceFactory(11)

        val isFileCached = AdsServiceFactory(12)

        val omStartSession = AdsServiceFactory(13)

        val omFinishSession = AdsServiceFactory(14)

        val omImpression = AdsServiceFactory(15)

        val omGetData = AdsServiceFactory(16)

        val deviceVolume = AdsServiceFactory(17)

        val deviceMaxVolume = AdsServiceFactory(18)

        val screenHeight = AdsServiceFactory(19)

        val screenWidth = AdsServiceFactory(20)

        val openUrl = AdsServiceFactory(21)

        val sendOperativeEvent = AdsServiceFactory(22)

        /**
         * Index 23 has no branch of its own in createExposedFunction and reaches writeStorage()
         * through that method's else.
         */
        val writeStorage = AdsServiceFactory(23)

        /**
         * From index 24 on, invoke no longer goes through createExposedFunction.
         */
        val alternativeFlowReader = AdsServiceFactory(24)

        val gameServerIdReader = AdsServiceFactory(25)

        val analyticsDataSource = AdsServiceFactory(26)

        val developerConsentDataSource = AdsServiceFactory(27)

        val dynamicDeviceInfoDataSource = AdsServiceFactory(28)

        /**
         * Index 29 matches no explicit branch; it is the value that reaches invoke's else.
         */
        val legacyUserConsentDataSource = AdsServiceFactory(29)
    }
}
