/*
 * Builds the ads SDK's managers, repositories, domain handlers and data sources, one top-level
 * lambda per type. Every lambda ignores its second parameter. Those with dependencies call the
 * first parameter's `a` member once per constructor argument, passing a class token and, where
 * needed, a qualifier made with `b_2`, then cast the result to the parameter type. Arguments are
 * evaluated left to right, so lookups run in constructor-argument order. A lookup result that is
 * null or of another type makes its `as` cast throw, so the object is never built.
 */
package ads.di

import android.content.Context

import app.flow.i_2

import com.unity3d.ads.core.data.datasource.AnalyticsDataSource
import com.unity3d.ads.core.data.datasource.AndroidLifecycleDataSource
import com.unity3d.ads.core.data.datasource.AndroidLocalCacheDataSource
import com.unity3d.ads.core.data.datasource.AndroidMediationDataSource
import com.unity3d.ads.core.data.datasource.AndroidPrivacyDeviceInfoDataSource
import com.unity3d.ads.core.data.datasource.AndroidRemoteCacheDataSource
import com.unity3d.ads.core.data.datasource.AndroidStaticDeviceInfoDataSource
import com.unity3d.ads.core.data.datasource.ByteStringDataSource
import com.unity3d.ads.core.data.datasource.CacheDataSource
import com.unity3d.ads.core.data.datasource.DeveloperConsentDataSource
import com.unity3d.ads.core.data.datasource.DynamicDeviceInfoDataSource
import com.unity3d.ads.core.data.datasource.FetchGLInfoDataMigration
import com.unity3d.ads.core.data.datasource.LegacyUserConsentDataSource
import com.unity3d.ads.core.data.datasource.MediationDataSource
import com.unity3d.ads.core.data.datasource.PrivacyDeviceInfoDataSource
import com.unity3d.ads.core.data.datasource.StaticDeviceInfoDataSource
import com.unity3d.ads.core.data.datasource.UniversalRequestDataSource
import com.unity3d.ads.core.data.datasource.WebviewConfigurationDataSource
import com.unity3d.ads.core.data.manager.AndroidOmidManager
import com.unity3d.ads.core.data.manager.AndroidSDKPropertiesManager
import com.unity3d.ads.core.data.manager.AndroidStorageManager
import com.unity3d.ads.core.data.manager.OmidManager
import com.unity3d.ads.core.data.manager.TransactionEventManager
import com.unity3d.ads.core.data.repository.AndroidAdRepository
import com.unity3d.ads.core.data.repository.AndroidCacheRepository
import com.unity3d.ads.core.data.repository.AndroidCampaignRepository
import com.unity3d.ads.core.data.repository.AndroidDeveloperConsentRepository
import com.unity3d.ads.core.data.repository.AndroidDeviceInfoRepository
import com.unity3d.ads.core.data.repository.AndroidDiagnosticEventRepository
import com.unity3d.ads.core.data.repository.AndroidLegacyUserConsentRepository
import com.unity3d.ads.core.data.repository.AndroidMediationRepository
import com.unity3d.ads.core.data.repository.AndroidOpenMeasurementRepository
import com.unity3d.ads.core.data.repository.AndroidSessionRepository
import com.unity3d.ads.core.data.repository.AndroidTransactionEventRepository
import com.unity3d.ads.core.data.repository.OperativeEventRepository
import com.unity3d.ads.core.data.repository.TransactionEventRepository
import com.unity3d.ads.core.domain.AndroidBoldExperimentHandler
import com.unity3d.ads.core.domain.AndroidExecuteAdViewerRequest
import com.unity3d.ads.core.domain.AndroidGenerateByteStringId
import com.unity3d.ads.core.domain.AndroidHandleOpenUrl
import com.unity3d.ads.core.domain.AndroidRefresh
import com.unity3d.ads.core.domain.GetAdDataRefreshRequest
import com.unity3d.ads.core.domain.GetOpenGLRendererInfo
import com.unity3d.ads.core.domain.GetRequestPolicy
import com.unity3d.ads.core.domain.GetSharedDataTimestamps
import com.unity3d.ads.core.domain.events.GetTransactionData
import com.unity3d.ads.core.domain.events.GetTransactionRequest
import com.unity3d.ads.gatewayclient.GatewayClient
import com.unity3d.services.core.misc.JsonStorage
import com.unity3d.services.core.network.core.HttpClient
import com.unity3d.services.store.StoreMonitor

import ej.b_2

import nh.b0_2
import nh.x_2

import og.j2_2

// Singleton factories: each resolves its dependencies from the scope by class and optional named qualifier.

val omidManager: (gj.a_2, dj.a_2) -> AndroidOmidManager =
	{ _, _ -> AndroidOmidManager() }

/**
 * Takes no dependencies and calls a no-argument constructor, so each call of the lambda creates a
 * new object. Whether one instance is reused depends on how the lambda is registered, not on this
 * code.
 */
val sdkPropertiesManager: (gj.a_2, dj.a_2) -> AndroidSDKPropertiesManager =
	{ _, _ -> AndroidSDKPropertiesManager() }

val storageManager: (gj.a_2, dj.a_2) -> AndroidStorageManager =
	{ _, _ -> AndroidStorageManager() }

/**
 * Needs six dependencies, in constructor order, and two of them are qualified. The `b0_2` lookup
 * uses "transaction_scope", and the ByteStringDataSource lookup uses "iap_transaction.pb". That
 * qualifier appears nowhere else here, so this store is separate from the other
 * ByteStringDataSource lookups.
 */
val transactionEventManager: (gj.a_2, dj.a_2) -> TransactionEventManager =
	{ s, _ -> TransactionEventManager(s.a(null, b0_2::class, b_2("transaction_scope")) as b0_2, s.a(null, StoreMonitor::class, null) as StoreMonitor, s.a(null, GetTransactionData::class, null) as GetTransactionData, s.a(null, GetTransactionRequest::class, null) as GetTransactionRequest, s.a(null, TransactionEventRepository::class, null) as TransactionEventRepository, s.a(null, ByteStringDataSource::class, b_2("iap_transaction.pb")) as ByteStringDataSource) }

val adRepository: (gj.a_2, dj.a_2) -> AndroidAdRepository =
	{ _, _ -> AndroidAdRepository() }

/**
 * Looks up CacheDataSource twice, first with "local" and then with "remote". Both arguments have
 * the same type, so swapping them would still compile but would reverse the local and remote roles
 * inside the repository.
 */
val cacheRepository: (gj.a_2, dj.a_2) -> AndroidCacheRepository =
	{ s, _ -> AndroidCacheRepository(s.a(null, x_2::class, b_2("io_dispatcher")) as x_2, s.a(null, CacheDataSource::class, b_2("local")) as CacheDataSource, s.a(null, CacheDataSource::class, b_2("remote")) as CacheDataSource, s.a(null, Context::class, null) as Context) }

val campaignRepository: (gj.a_2, dj.a_2) -> AndroidCampaignRepository =
	{ s, _ -> AndroidCampaignRepository(s.a(null, GetSharedDataTimestamps::class, null) as GetSharedDataTimestamps) }

val developerConsentRepository: (gj.a_2, dj.a_2) -> AndroidDeveloperConsentRepository =
	{ s, _ -> AndroidDeveloperConsentRepository(s.a(null, DeveloperConsentDataSource::class, null) as DeveloperConsentDataSource) }

/**
 * Looks up the three data sources by their interface classes, not by the Android implementation
 * types that the factories below return. The repository gets whatever is registered under each
 * interface class.
 */
val deviceInfoRepository: (gj.a_2, dj.a_2) -> AndroidDeviceInfoRepository =
	{ s, _ -> AndroidDeviceInfoRepository(s.a(null, StaticDeviceInfoDataSource::class, null) as StaticDeviceInfoDataSource, s.a(null, DynamicDeviceInfoDataSource::class, null) as DynamicDeviceInfoDataSource, s.a(null, PrivacyDeviceInfoDataSource::class, null) as PrivacyDeviceInfoDataSource) }

val diagnosticEventRepository: (gj.a_2, dj.a_2) -> AndroidDiagnosticEventRepository =
	{ _, _ -> AndroidDiagnosticEventRepository() }

/**
 * Resolves LegacyUserConsentDataSource with no qualifier, so a single registration of that class
 * serves this repository.
 */
val legacyUserConsentRepository: (gj.a_2, dj.a_2) -> AndroidLegacyUserConsentRepository =
	{ s, _ -> AndroidLegacyUserConsentRepository(s.a(null, LegacyUserConsentDataSource::class, null) as LegacyUserConsentDataSource) }

val mediationRepository: (gj.a_2, dj.a_2) -> AndroidMediationRepository =
	{ s, _ -> AndroidMediationRepository(s.a(null, MediationDataSource::class, null) as MediationDataSource) }

/**
 * Uses the "main_dispatcher" qualifier for `x_2`, unlike the "io_dispatcher" and
 * "default_dispatcher" lookups elsewhere. Those are three different registrations of the same
 * class.
 */
val openMeasurementRepository: (gj.a_2, dj.a_2) -> AndroidOpenMeasurementRepository =
	{ s, _ -> AndroidOpenMeasurementRepository(s.a(null, x_2::class, b_2("main_dispatcher")) as x_2, s.a(null, OmidManager::class, null) as OmidManager) }

/**
 * Passes four ByteStringDataSource instances by position, qualified "gateway_cache.pb",
 * "privacy.pb", "privacy_fsm.pb" and "native_configuration.pb". Reordering them would silently
 * give the wrong store to each parameter. "gateway_cache.pb" is also resolved by
 * boldExperimentHandler, so both objects receive the same registration.
 */
val sessionRepository: (gj.a_2, dj.a_2) -> AndroidSessionRepository =
	{ s, _ -> AndroidSessionRepository(s.a(null, ByteStringDataSource::class, b_2("gateway_cache.pb")) as ByteStringDataSource, s.a(null, ByteStringDataSource::class, b_2("privacy.pb")) as ByteStringDataSource, s.a(null, ByteStringDataSource::class, b_2("privacy_fsm.pb")) as ByteStringDataSource, s.a(null, ByteStringDataSource::class, b_2("native_configuration.pb")) as ByteStringDataSource, s.a(null, j2_2::class, null) as j2_2, s.a(null, x_2::class, b_2("io_dispatcher")) as x_2) }

val transactionEventRepository: (gj.a_2, dj.a_2) -> AndroidTransactionEventRepository =
	{ _, _ -> AndroidTransactionEventRepository() }

val operativeEventRepository: (gj.a_2, dj.a_2) -> OperativeEventRepository =
	{ _, _ -> OperativeEventRepository() }

/**
 * Shares the "gateway_cache.pb" lookup with sessionRepository and the "io_dispatcher" lookup with
 * several other factories. If those registrations are single instances, these objects work on the
 * same store.
 */
val boldExperimentHandler: (gj.a_2, dj.a_2) -> AndroidBoldExperimentHandler =
	{ s, _ -> AndroidBoldExperimentHandler(s.a(null, ByteStringDataSource::class, b_2("gateway_cache.pb")) as ByteStringDataSource, s.a(null, x_2::class, b_2("io_dispatcher")) as x_2) }

/**
 * Resolves HttpClient with no qualifier, the same lookup that remoteCacheDataSource uses.
 */
val executeAdViewerRequest: (gj.a_2, dj.a_2) -> AndroidExecuteAdViewerRequest =
	{ s, _ -> AndroidExecuteAdViewerRequest(s.a(null, x_2::class, b_2("io_dispatcher")) as x_2, s.a(null, HttpClient::class, null) as HttpClient) }

val generateByteStringId: (gj.a_2, dj.a_2) -> AndroidGenerateByteStringId =
	{ _, _ -> AndroidGenerateByteStringId() }

/**
 * Context is resolved unqualified here, and the same lookup feeds cacheRepository,
 * privacyDeviceInfoDataSource and staticDeviceInfoDataSource.
 */
val handleOpenUrl: (gj.a_2, dj.a_2) -> AndroidHandleOpenUrl =
	{ s, _ -> AndroidHandleOpenUrl(s.a(null, Context::class, null) as Context) }

/**
 * Combines the "default_dispatcher" `x_2` lookup with a GetRequestPolicy qualified "ad_req". The
 * qualifier selects one registration, so other GetRequestPolicy registrations under other
 * qualifiers are not used here.
 */
val refresh: (gj.a_2, dj.a_2) -> AndroidRefresh =
	{ s, _ -> AndroidRefresh(s.a(null, x_2::class, b_2("default_dispatcher")) as x_2, s.a(null, GetAdDataRefreshRequest::class, null) as GetAdDataRefreshRequest, s.a(null, GetRequestPolicy::class, b_2("ad_req")) as GetRequestPolicy, s.a(null, GatewayClient::class, null) as GatewayClient) }

val lifecycleDataSource: (gj.a_2, dj.a_2) -> AndroidLifecycleDataSource =
	{ _, _ -> AndroidLifecycleDataSource() }

/**
 * Needs no lookups. It is the kind of object that cacheRepository resolves as CacheDataSource
 * under "local", but only if it is registered that way.
 */
val localCacheDataSource: (gj.a_2, dj.a_2) -> AndroidLocalCacheDataSource =
	{ _, _ -> AndroidLocalCacheDataSource() }

/**
 * Resolves JsonStorage only under the "PUBLIC" qualifier. A JsonStorage registered under any other
 * qualifier is not seen here.
 */
val mediationDataSource: (gj.a_2, dj.a_2) -> AndroidMediationDataSource =
	{ s, _ -> AndroidMediationDataSource(s.a(null, JsonStorage::class, b_2("PUBLIC")) as JsonStorage) }

val privacyDeviceInfoDataSource: (gj.a_2, dj.a_2) -> AndroidPrivacyDeviceInfoDataSource =
	{ s, _ -> AndroidPrivacyDeviceInfoDataSource(s.a(null, Context::class, null) as Context) }

/**
 * Needs only an HttpClient. It is the kind of object that cacheRepository asks for as
 * CacheDataSource under "remote", if registered that way.
 */
val remoteCacheDataSource: (gj.a_2, dj.a_2) -> AndroidRemoteCacheDataSource =
	{ s, _ -> AndroidRemoteCacheDataSource(s.a(null, HttpClient::class, null) as HttpClient) }

/**
 * Takes Context, then three ByteStringDataSource instances qualified "idfi.pb", "auid.pb" and
 * "glinfo.pb" in that order, then AnalyticsDataSource. The three stores share a type, so only
 * argument position tells them apart.
 */
val staticDeviceInfoDataSource: (gj.a_2, dj.a_2) -> AndroidStaticDeviceInfoDataSource =
	{ s, _ -> AndroidStaticDeviceInfoDataSource(s.a(null, Context::class, null) as Context, s.a(null, ByteStringDataSource::class, b_2("idfi.pb")) as ByteStringDataSource, s.a(null, ByteStringDataSource::class, b_2("auid.pb")) as ByteStringDataSource, s.a(null, ByteStringDataSource::class, b_2("glinfo.pb")) as ByteStringDataSource, s.a(null, AnalyticsDataSource::class, null) as AnalyticsDataSource) }

/**
 * Builds the migration from a single unqualified GetOpenGLRendererInfo.
 */
val fetchGlInfoDataMigration: (gj.a_2, dj.a_2) -> FetchGLInfoDataMigration =
	{ s, _ -> FetchGLInfoDataMigration(s.a(null, GetOpenGLRendererInfo::class, null) as GetOpenGLRendererInfo) }

/**
 * Resolves `i_2` under "universal_request.pb". webviewConfigurationDataSource below resolves the
 * same class under a different qualifier, so the two data sources get distinct registrations.
 */
val universalRequestDataSource: (gj.a_2, dj.a_2) -> UniversalRequestDataSource =
	{ s, _ -> UniversalRequestDataSource(s.a(null, i_2::class, b_2("universal_request.pb")) as i_2) }

/**
 * Same shape as universalRequestDataSource but qualified "webview_config.pb". Copying the other
 * lambda without changing the qualifier would still compile, but both data sources would then
 * share one registration.
 */
val webviewConfigurationDataSource: (gj.a_2, dj.a_2) -> WebviewConfigurationDataSource =
	{ s, _ -> WebviewConfigurationDataSource(s.a(null, i_2::class, b_2("webview_config.pb")) as i_2) }
