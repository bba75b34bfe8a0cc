/*
 * Creates SDK-level services, dispatchers and coroutine scopes from KoinModule methods, with the
 * index chosen at construction selecting the product and module supplying the methods. Dispatchers
 * and scopes come from two helper methods that switch on the same index. The final branch has a
 * different role: it treats p1 as a running count and p2 as a context element, and checks that
 * element against the one module holds for the same key.
 */
package ads.di

import android.content.Context

import com.unity3d.ads.core.configuration.AlternativeFlowReader
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.services.core.di.KoinModule
import com.unity3d.services.core.domain.ISDKDispatchers
import com.unity3d.services.core.domain.task.ConfigFileFromLocalStorage

// SDK-level dependency definitions chosen by index; the last one folds a flow collector's context.
class SdkServiceFactory(private val module: Any, private val index: Int) : Function2<Any?, Any?, Any> {
    /**
     * Branches 0–10 cast module to KoinModule and p1 to the resolving scope. Every other index
     * casts module to rh.w_2 instead, so constructing this class with a mismatched module fails at
     * the cast.
     */
    override fun invoke(p1: Any?, p2: Any?): Any {
        return when (index) {
            // The type requested is inferred from gatewayCacheDataStore's parameter, and the
            // "gateway_cache.pb" qualifier picks the binding.
            0 -> (p1 as gj.a_2).run {
                (module as KoinModule).gatewayCacheDataStore(get(ej.b_2("gateway_cache.pb")))
            }
            1 -> (p1 as gj.a_2).run {
                (module as KoinModule).measurementService(get<Context>(), get<ISDKDispatchers>())
            }
            // Indices 2 and 5 both reach createDispatcher, which returns the default dispatcher
            // for 2 and the IO dispatcher for 5.
            2 -> createDispatcher(p1 as gj.a_2, p2 as dj.a_2)
            3 -> (p1 as gj.a_2).run {
                (module as KoinModule).topicsService(get<Context>(), get<ISDKDispatchers>())
            }
            4 -> (p1 as gj.a_2).run {
                (module as KoinModule).provideHttpClient(
                    get<ConfigFileFromLocalStorage>(),
                    get<AlternativeFlowReader>(),
                    get<ISDKDispatchers>(),
                    get<SendDiagnosticEvent>(),
                    get<Context>()
                )
            }
            5 -> createDispatcher(p1 as gj.a_2, p2 as dj.a_2)
            // Branches 6 and 7 resolve nothing and return whatever the module method gives.
            6 -> (module as KoinModule).sdkDispatchers()
            7 -> (module as KoinModule).sdkMetrics()
            // Indices 8–10 share createCoroutineScope, which switches on the index again.
            8 -> createCoroutineScope(p1 as gj.a_2, p2 as dj.a_2)
            9 -> createCoroutineScope(p1 as gj.a_2, p2 as dj.a_2)
            10 -> createCoroutineScope(p1 as gj.a_2, p2 as dj.a_2)
            else -> {
                // Verifies that an emission happens in the collector's own coroutine.
                var count = (p1 as Number).toInt()
                val element = p2 as ug.f_2
                val key = element.key
                // collectElement is the value module's g holds under the same key, compared
                // against element below.
                val collectElement = (module as rh.w_2).g.get(key)
                // For this key, the loop climbs the parent chain of element, skipping jobs that
                // are sh.w_2. It stops at collectJob, at the first job that is not sh.w_2, or at
                // null.
                if (key === xb.e_2.c) {
                    val collectJob = collectElement as nh.c1_2?
                    var emissionParent: nh.c1_2? = null
                    var job = element as nh.c1_2?
                    while (job != null) {
                        if (job === collectJob || job !is sh.w_2) {
                            emissionParent = job
                            break
                        }
                        job = job.parent
                    }
                    // An exception is thrown unless the climb ends exactly at collectJob. If
                    // collectJob is null, the check passes only when the chain also ends in null.
                    if (emissionParent !== collectJob) {
                        throw IllegalStateException(
                            "Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of "
                                    + emissionParent + ", expected child of " + collectJob
                                    + ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'"
                        )
                    }
                    // Counts the key only when a collecting job exists; for example, a count of 2
                    // becomes 3.
                    return if (collectJob != null) count + 1 else count
                }
                if (element !== collectElement) {
                    // Int.MIN_VALUE marks a mismatched element. Later increments keep the total
                    // far below zero, so one mismatch stays visible in the final count; a matching
                    // element turns 4 into 5.
                    count = Int.MIN_VALUE
                } else {
                    count++
                }
                count
            }
        }
    }

    /**
     * Index 2 returns the default dispatcher; 5, like any other index, gets the IO dispatcher.
     */
    fun createDispatcher(p1: gj.a_2, p2: dj.a_2): nh.x_2 {
        return when (index) {
            2 -> (module as KoinModule).defaultDispatcher()
            else -> (module as KoinModule).ioDispatcher()
        }
    }

    /**
     * All three scopes take the same three dependencies: ISDKDispatchers, nh.z_2 qualified "sdk"
     * and nh.c1_2 qualified "public_job". Index 8 gives the init scope, 9 the load scope, and any
     * other index the show scope.
     */
    fun createCoroutineScope(p1: gj.a_2, p2: dj.a_2): nh.b0_2 {
        return when (index) {
            8 -> p1.run {
                (module as KoinModule).initCoroutineScope(
                    get<ISDKDispatchers>(),
                    get<nh.z_2>(ej.b_2("sdk")),
                    get<nh.c1_2>(ej.b_2("public_job"))
                )
            }
            9 -> p1.run {
                (module as KoinModule).loadCoroutineScope(
                    get<ISDKDispatchers>(),
                    get<nh.z_2>(ej.b_2("sdk")),
                    get<nh.c1_2>(ej.b_2("public_job"))
                )
            }
            else -> p1.run {
                (module as KoinModule).showCoroutineScope(
                    get<ISDKDispatchers>(),
                    get<nh.z_2>(ej.b_2("sdk")),
                    get<nh.c1_2>(ej.b_2("public_job"))
                )
            }
        }
    }
}
