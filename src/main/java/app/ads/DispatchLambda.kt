/*
 * Packs many small single-argument functions into one class, where the constructor's index alone
 * picks the behaviour that invoke runs. Every call enters through invoke, which casts the untyped
 * argument to the type its branch expects and either answers inline or hands off to one of three
 * helpers: corruption logging, serializer lookup, or JSON element registration. The helpers switch
 * on the same index again, so two indexes that share a helper can still behave differently. No
 * state is shared between instances apart from the index fixed at construction.
 */
package app.ads

import android.app.Application
import android.os.Build
import android.os.Process
import android.util.Log
import app.flow.CorruptionException
import bi.JsonValue
import bi.LazyElement
import ci.Printer
import com.google.android.gms.common.util.ProcessUtils
import cj.ModuleBuilder
import ads.mediation.AdEventListener
import f1.ReplaceResult
import fd.AdState
import jh.TypeKey
import kotlin.jvm.internal.Lambda
import nh.Dispatcher
import nh.Leaf
import ads.mediation.LazyUtils
import s.Serializers
import ug.Node
import xh.Serializer
import yh.ClassBuilder
import hj.Names
import a0.Logger2

/**
 * The index is never checked against a range: invoke sends any value it does not list, including
 * negative ones, to the module-registration branch.
 */
class DispatchLambda(
    val index: Int,
) : Lambda<Any?>(1), AdEventListener {
    /**
     * Shared instances for indexes 3, 17, 18 and 20; other indexes are built by calling the
     * constructor directly.
     */
    companion object {
        val module3: DispatchLambda = DispatchLambda(3)

        val module17: DispatchLambda = DispatchLambda(17)

        val module18: DispatchLambda = DispatchLambda(18)

        val jsonElementDescriptor: DispatchLambda = DispatchLambda(20)
    }

    /**
     * Reached from invoke for indexes 9 and 10. Index 9 logs under the sessions tag and every
     * other index under the settings tag. Both branches return ReplaceResult(true).
     */
    fun handleCorruption(ex: CorruptionException): ReplaceResult {
        when (index) {
            // Handler for sessions DataStore
            9 -> {
                // The process name comes from the newest API the device has. API 33 and up uses
                // Process.myProcessName, API 28 to 32 tries Application.getProcessName and then
                // ProcessUtils, and older devices use ProcessUtils alone. A null result becomes an
                // empty string.
                val sdk = Build.VERSION.SDK_INT
                val processName: String = if (sdk >= 33) {
                    Process.myProcessName()
                } else if (sdk >= 28) {
                    Application.getProcessName() ?: ProcessUtils.getMyProcessName() ?: ""
                } else {
                    ProcessUtils.getMyProcessName() ?: ""
                }
                Log.w(
                    "FirebaseSessionsRepo",
                    "CorruptionException in sessions DataStore in $processName.",
                    ex
                )

                return ReplaceResult(true)
            }
            // Handler for settings DataStore
            else -> {
                val sdk = Build.VERSION.SDK_INT
                val processName: String = if (sdk >= 33) {
                    Process.myProcessName()
                } else if (sdk >= 28) {
                    Application.getProcessName() ?: ProcessUtils.getMyProcessName() ?: ""
                } else {
                    ProcessUtils.getMyProcessName() ?: ""
                }
                Log.w(
                    "SessionsSettings",
                    "CorruptionException in settings DataStore in $processName.",
                    ex
                )

                return ReplaceResult(true)
            }
        }
    }

    /**
     * Checks AdState first and uses the cache map only when AdState returns null. Index 17 returns
     * the serializer as found; other indexes wrap it with LazyUtils.nullable.
     */
    fun findSerializer(kClass: TypeKey): Serializer? {
        when (index) {
            17 -> {
                return AdState
                    .serializerOrNull(kClass)
                    ?: ai.SerializerCache.serializers.get(kClass)
            }

            else -> {
                // The ?.let leaves a missing serializer as null instead of wrapping it.
                return (AdState
                    .serializerOrNull(kClass)
                    ?: ai.SerializerCache.serializers.get(kClass))
                        ?.let { LazyUtils.nullable(it) }
            }
        }
    }

    /**
     * Index 19 registers nothing. Other indexes, such as 20, add the five JSON element kinds in
     * the order written below.
     */
    fun buildJsonElementDescriptor(descriptorBuilder: ClassBuilder) {
        when (index) {
            19 -> {
            }

            else -> {
                descriptorBuilder.element(
                    "JsonPrimitive", LazyElement(Serializers.jsonPrimitive))
                descriptorBuilder.element(
                    "JsonNull", LazyElement(Serializers.jsonNull))
                descriptorBuilder.element(
                    "JsonLiteral", LazyElement(Serializers.jsonLiteral))
                descriptorBuilder.element(
                    "JsonObject", LazyElement(Serializers.jsonObject))
                descriptorBuilder.element(
                    "JsonArray", LazyElement(Serializers.jsonArray))
            }
        }
    }

    /**
     * Each branch casts the message first, so an argument of the wrong type throws
     * ClassCastException before any work is done.
     */
    override operator fun invoke(message: Any?): Any? {
        when (index) {
            0 -> {
                // A null or non-Boolean message throws here. The value is otherwise ignored, and
                // Unit is returned.
                message as Boolean
                return Unit
            }
            1 -> {
                message as Boolean
                return Unit
            }
            2 -> {
                message as Boolean
                return Unit
            }
            3 -> {
                message as Boolean
                return Unit
            }
            4 -> {
                message as Boolean
                return Unit
            }
            5 -> {
                // Any Number is accepted and truncated by toInt, so 3.7 is passed on as 3.
                return Logger2.label("[", (message as Number).toInt(), ":a]")
            }
            6 -> {
                message as Boolean
                return Unit
            }
            7 -> {
                message as Boolean
                return Unit
            }
            8 -> {
                message as Boolean
                return Unit
            }
            9 -> {
                return handleCorruption(message as CorruptionException)
            }
            10 -> {
                return handleCorruption(message as CorruptionException)
            }
            11 -> {
                // This is the only branch that returns a Boolean.
                return message == null
            }
            12 -> {
                return message as String
            }
            13 -> {
                // The safe cast returns null when the node is not a Dispatcher, and the same holds
                // for Leaf in the next branch.
                return (message as Node?) as? Dispatcher
            }
            14 -> {
                return (message as Node?) as? Leaf
            }
            15 -> {
                return message
            }
            16 -> {
                // Accepts a Throwable or null and always returns null.
                message as Throwable?
                return null
            }
            17 -> {
                return findSerializer(message as TypeKey)
            }
            18 -> {
                return findSerializer(message as TypeKey)
            }
            19 -> {
                buildJsonElementDescriptor(message as ClassBuilder)
                return Unit
            }
            20 -> {
                buildJsonElementDescriptor(message as ClassBuilder)
                return Unit
            }
            21 -> {
                // The unchecked cast only checks that the message is a Map.Entry. A key or value
                // of another type fails later, when it is used.
                @Suppress("UNCHECKED_CAST")
                val k = message as Map.Entry<String, JsonValue>
                val key = k.key
                val value = k.value
                val builder = StringBuilder()
                // The result is the quoted key, then ':' and then value.toString(). For example,
                // key k with value 1 becomes quoted k followed by ":1".
                Printer.appendQuoted(builder, key)
                return builder.append(':').append(value).toString()
            }
            22 -> {
                return Names.nameOf(message as TypeKey)
            }
            else -> {
                // Reached by every index from 23 up and by any negative index.
                registerModules(message as ModuleBuilder)
                return Unit
            }
        }
    }
}
