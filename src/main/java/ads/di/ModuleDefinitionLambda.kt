/*
 * Turns one function object into many dependency definitions. invoke switches on the fixed index.
 * It either calls a KoinModule provider directly or hands off to one of five helper methods, and
 * each helper switches on the same index again to pick its provider. Dependencies come from the
 * Koin Scope passed in, many of them looked up by string qualifier, so those definitions must be
 * resolvable in that scope when this runs. The ParametersHolder is passed along everywhere but no
 * shown code reads it.
 */
package ads.di

import android.content.Context
import com.unity3d.ads.core.data.datasource.ByteStringDataSource
import com.unity3d.ads.core.data.repository.DiagnosticEventRepository
import com.unity3d.services.ads.token.InMemoryTokenStorage
import com.unity3d.services.core.device.VolumeChange
import com.unity3d.services.core.di.KoinModule
import com.unity3d.services.core.domain.ISDKDispatchers
import com.unity3d.services.core.misc.JsonStorage
import com.unity3d.services.core.request.metrics.SDKMetricsSender
import kotlinx.coroutines.CoroutineDispatcher
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.qualifier
import org.koin.core.scope.Scope

/**
 * Koin definition body; [index] selects which [KoinModule] provider it calls.
 */
class ModuleDefinitionLambda(
    val koinModule: KoinModule,
    val index: Int
) : (Scope, ParametersHolder) -> Any {

    /**
     * The helper methods check index again, so the groups routed to each helper here must match
     * the branches inside that helper. For example, index 7 goes to createDataStore, which maps 7
     * to privacyDataStore. Any index outside 0..28, negatives included, falls to the else branch.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): Any = when (index) {
        0 -> {
            // Indexes 0 and 1 share this helper. Inside it, only 0 yields
            // transactionCoroutineScope and every other index yields getTokenCoroutineScope.
            createCoroutineScope(
                p1,
                p2
            )
        }
        1 -> {
            createCoroutineScope(
                p1,
                p2
            )
        }
        2 -> {
            with(koinModule) {
                // The repository is resolved by type alone, with no qualifier.
                publicApiJob(p1.get<DiagnosticEventRepository>())
            }
        }
        3 -> {
            // Indexes 3, 4 and 5 route here. Index 5 has no branch of its own in
            // createDataMigration, so it reaches that method's else and gets
            // defaultByteStringMigration.
            createDataMigration(
                p1,
                p2
            )
        }
        4 -> {
            createDataMigration(
                p1,
                p2
            )
        }
        5 -> {
            createDataMigration(
                p1,
                p2
            )
        }
        6 -> {
            // Indexes 6, 7, 9, 12, 14, 16, 18, 20, 22 and 24 route to createDataStore. Index 24
            // has no explicit branch there and lands in its else, webViewConfigurationDataStore.
            createDataStore(
                p1,
                p2
            )
        }
        7 -> {
            createDataStore(
                p1,
                p2
            )
        }
        8 -> {
            // Indexes 8, 11, 13, 15, 17, 19 and 23 route to createByteStringDataStore. Index 23
            // reaches that method's else, iapTransactionDataStore.
            createByteStringDataStore(
                p1,
                p2
            )
        }
        9 -> {
            createDataStore(
                p1,
                p2
            )
        }
        10 -> {
            with(koinModule) {
                // No dependencies are resolved from the scope for this provider.
                androidContext()
            }
        }
        11 -> {
            createByteStringDataStore(
                p1,
                p2
            )
        }
        12 -> {
            createDataStore(
                p1,
                p2
            )
        }
        13 -> {
            createByteStringDataStore(
                p1,
                p2
            )
        }
        14 -> {
            createDataStore(
                p1,
                p2
            )
        }
        15 -> {
            createByteStringDataStore(
                p1,
                p2
            )
        }
        16 -> {
            createDataStore(
                p1,
                p2
            )
        }
        17 -> {
            createByteStringDataStore(
                p1,
                p2
            )
        }
        18 -> {
            createDataStore(
                p1,
                p2
            )
        }
        19 -> {
            createByteStringDataStore(
                p1,
                p2
            )
        }
        20 -> {
            createDataStore(
                p1,
                p2
            )
        }
        21 -> {
            with(koinModule) {
                // Takes nothing from the scope; the provider is called with no arguments.
                mainDispatcher()
            }
        }
        22 -> {
            createDataStore(
                p1,
                p2
            )
        }
        23 -> {
            createByteStringDataStore(
                p1,
                p2
            )
        }
        24 -> {
            createDataStore(
                p1,
                p2
            )
        }
        25 -> {
            with(koinModule) {
                // Both arguments are resolved by type only, in this order: token storage, then
                // metrics sender.
                asyncTokenStorage(p1.get<InMemoryTokenStorage>(), p1.get<SDKMetricsSender>())
            }
        }
        26 -> {
            with(koinModule) {
                volumeChangeMonitor(p1.get<VolumeChange>())
            }
        }
        27 -> {
            // Indexes 27 and 28 share createJsonStorage. There, 27 gives publicJsonStorage and any
            // other index gives privateJsonStorage.
            createJsonStorage(
                p1, p2
            )
        }
        28 -> {
            createJsonStorage(
                p1, p2
            )
        }
        else -> {
            with(koinModule) {
                    // Catches every index not listed above, so an unexpected index still returns a
                    // value instead of throwing.
                    defaultNativeConfiguration()
                }
        }
    }

    /**
     * Both branches resolve the same three dependencies. The dispatchers are looked up by type,
     * and the other two by the "sdk" and "public_job" qualifiers, with their types inferred from
     * the provider parameters. Reached only through invoke with index 0 or 1.
     */
    fun createCoroutineScope(p1: Scope, p2: ParametersHolder) = when(index) {
        0 -> {
            with(koinModule) { transactionCoroutineScope(p1.get<ISDKDispatchers>(), p1.get(qualifier("sdk")), p1.get(qualifier("public_job"))) }
        }
        else -> {
            with(koinModule) { getTokenCoroutineScope(p1.get<ISDKDispatchers>(), p1.get(qualifier("sdk")), p1.get(qualifier("public_job"))) }
        }
    }

    /**
     * No return type is declared, so the result type is the common supertype of all branch
     * results. Most branches take only the Context and the dispatcher qualified "io_dispatcher";
     * the idfi, auid and glInfo branches resolve extra qualified values.
     */
    fun createDataStore(p1: Scope, p2: ParametersHolder) = when(index) {
        7 -> {
            with(koinModule) {
                privacyDataStore(
                    p1.get<Context>(),
                    p1.get<CoroutineDispatcher>(qualifier("io_dispatcher"))
                )
            }
        }
        6 -> {
            with(koinModule) {
                    gatewayDataStore(
                        p1.get<Context>(),
                        p1.get<CoroutineDispatcher>(qualifier("io_dispatcher"))
                    )
                }
        }
        9 -> {
            with(koinModule) {
                privacyFsmDataStore(
                    p1.get<Context>(),
                    p1.get<CoroutineDispatcher>(qualifier("io_dispatcher"))
                )
            }
        }
        12 -> {
            with(koinModule) {
                nativeConfigurationDataStore(
                    p1.get<Context>(),
                    p1.get<CoroutineDispatcher>(qualifier("io_dispatcher"))
                )
            }
        }
        14 -> {
            with(koinModule) {
                // Needs two more qualified values beyond Context and dispatcher,
                // "unityads-installinfo" and "default-migration", resolved in that order.
                idfiDataStore(
                    p1.get<Context>(),
                    p1.get<CoroutineDispatcher>(qualifier("io_dispatcher")),
                    p1.get(qualifier("unityads-installinfo")),
                    p1.get(qualifier("default-migration"))
                )
            }
        }
        16 -> {
            with(koinModule) {
                // Needs one extra value, resolved under the qualifier
                // "supersonic_shared_preferen", as the qualifier string is written.
                auidDataStore(
                    p1.get<Context>(),
                    p1.get<CoroutineDispatcher>(qualifier("io_dispatcher")),
                    p1.get(qualifier("supersonic_shared_preferen"))
                )
            }
        }
        18 -> {
            with(koinModule) {
                // Takes one extra value qualified "glinfo" after the Context and dispatcher.
                glInfoDataStore(
                    p1.get<Context>(),
                    p1.get<CoroutineDispatcher>(qualifier("io_dispatcher")),
                    p1.get(qualifier("glinfo"))
                )
            }
        }
        20 -> {
            with(koinModule) {
                universalRequestDataStore(
                    p1.get<Context>(),
                    p1.get<CoroutineDispatcher>(qualifier("io_dispatcher"))
                )
            }
        }
        22 -> {
            with(koinModule) {
                iapTransactionDataStore(
                    p1.get<Context>(),
                    p1.get<CoroutineDispatcher>(qualifier("io_dispatcher"))
                )
            }
        }
        else -> {
            with(koinModule) {
                // Any index not matched above lands here, which includes 24 when called from
                // invoke.
                webViewConfigurationDataStore(
                    p1.get<Context>(),
                    p1.get<CoroutineDispatcher>(qualifier("io_dispatcher"))
                )
            }
        }
    }

    /**
     * The declared return type is ByteStringDataSource, so every provider here must return that
     * type. Each branch resolves exactly one dependency by a qualifier ending in ".pb", with the
     * type inferred from the provider parameter.
     */
    fun createByteStringDataStore(p1: Scope, p2: ParametersHolder): ByteStringDataSource = when(index) {
        8 -> {
            with(koinModule) {
                privacyDataStore(
                    p1.get(qualifier("privacy.pb"))
                )
            }
        }
        11 -> {
            with(koinModule) {
                privacyFsmDataStore(
                    p1.get(qualifier("privacy_fsm.pb"))
                )
            }
        }
        13 -> {
            with(koinModule) {
                nativeConfigurationDataStore(
                    p1.get(qualifier("native_configuration.pb"))
                )
            }
        }
        15 -> {
            with(koinModule) {
                idfiDataStore(
                    p1.get(qualifier("idfi.pb"))
                )
            }
        }
        17 -> {
            with(koinModule) {
                auidDataStore(
                    p1.get(qualifier("auid.pb"))
                )
            }
        }
        19 -> {
            with(koinModule) {
                glInfoDataStore(
                    p1.get(qualifier("glinfo.pb"))
                )
            }
        }
        else -> {
            with(koinModule) {
                // Any index without an explicit branch, including 23 from invoke, builds the iap
                // transaction source from the "iap_transaction.pb" qualifier.
                iapTransactionDataStore(
                    p1.get(qualifier("iap_transaction.pb"))
                )
            }
        }
    }

    /**
     * Index 3 builds the idfi migration and index 4 the auid migration, each taking only the
     * Context. Every other index, including 5, gets the default migration, which takes no
     * dependencies.
     */
    fun createDataMigration(p1: Scope, p2: ParametersHolder) = when(index) {
        3 -> {
            with(koinModule) {
                idfiDataMigration(p1.get<Context>())
            }
        }
        4 -> {
            with(koinModule) {
                auidDataMigration(p1.get<Context>())
            }
        }
        else -> {
            with(koinModule) {
                defaultByteStringMigration()
            }
        }
    }

    /**
     * Unlike the other helpers, neither branch resolves anything from the scope. Index 27 selects
     * the public storage, and every other index selects the private one.
     */
    fun createJsonStorage(p1: Scope, p2: ParametersHolder): JsonStorage = when(index) {
        27 -> {
            with(koinModule) {
                publicJsonStorage()
            }
        }
        else -> {
            with(koinModule) {
                privateJsonStorage()
            }
        }
    }
}
