/*
 * Each test builds one JsSide, sends calls through it and then waits in runUntilIdle before
 * reading what came back. The init block registers an emitter on the React context that appends
 * every emitted event to events. For each Promise parameter, call hands the method a recording
 * promise, which puts the result in answers and lowers the count of open promises. The two lists
 * are synchronized, so appends from any thread do not race the test's reads.
 */
package com.quadalin.example

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkQuery
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.WritableMap
import com.facebook.react.modules.core.DeviceEventManagerModule.RCTDeviceEventEmitter
import com.quadalin.MainActivity
import com.quadalin.MainApplication
import java.time.Duration
import java.util.Collections
import java.util.concurrent.atomic.AtomicInteger
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * The host's part and the JavaScript side, under Robolectric: opens MainActivity (which creates
 * MainApplication), gives the device a connected, validated network, listens for the module's
 * events and calls NativeDownloadModule by name, as the bridge does.
 */
class JsSide(private val echo: Boolean = false) {
    /**
     * payload is the emitted WritableMap turned into plain maps; data of any other kind, or null,
     * leaves it null.
     */
    class Event(val name: String, val payload: Map<String, Any?>?)
    /**
     * When resolved is false, value is the rejection text "code: message".
     */
    class Answer(val method: String, val resolved: Boolean, val value: Any?)

    /**
     * setup() drives the activity through create, start and resume, so the application and its
     * React host exist before init reads them.
     */
    val activity: MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    val app = activity.application as MainApplication
    val events: MutableList<Event> = Collections.synchronizedList(mutableListOf())
    val answers: MutableList<Answer> = Collections.synchronizedList(mutableListOf())
    /**
     * Promises handed out but not yet resolved or rejected; runUntilIdle keeps looping while this
     * is above zero.
     */
    private val unanswered = AtomicInteger()
    private val module: NativeModule

    init {
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        // Robolectric's ConnectivityManager shadow reports these capabilities for the active
        // network, so code that checks it sees Wi-Fi with internet access that is validated.
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)

        val reactContext = app.reactNativeHost.reactInstanceManager.currentReactContext
        // Without this registration, the context's getJSModule returns a proxy that drops every
        // emit, and no event would reach the list.
        reactContext.registerJSModule(RCTDeviceEventEmitter::class.java, object : RCTDeviceEventEmitter {
            override fun emit(eventName: String, data: Any?) {
                events += Event(eventName, (data as? WritableMap)?.toHashMap())
                if (echo) println("event $eventName: $data")
            }
        })
        // The context stores each module under the name its getName() returns.
        module = reactContext.getNativeModule("NativeDownloadModule")
    }

    /** Calls a @ReactMethod by name; a String parameter takes [argument], a Promise records the answer. */
    fun call(method: String, argument: String? = null) {
        // first throws NoSuchElementException when no annotated public method has this name; with
        // overloads, the one listed first by getMethods wins.
        val target = module.javaClass.methods.first {
            it.name == method && it.isAnnotationPresent(ReactMethod::class.java)
        }
        // Every parameter that is not a Promise receives the same argument, so the target's other
        // parameters must accept a String or null.
        val args = target.parameterTypes.map { type ->
            if (type == Promise::class.java) promiseFor(method) else argument
        }
        // The method runs on the caller's thread; anything it throws arrives wrapped in
        // InvocationTargetException.
        target.invoke(module, *args.toTypedArray())
    }

    private fun promiseFor(method: String): Promise {
        // The count rises before the method runs, so an answer given during invoke still brings it
        // back to zero.
        unanswered.incrementAndGet()
        return object : Promise {
            override fun resolve(value: Any?) = answer(Answer(method, true, value))
            override fun reject(code: String, message: String?) = answer(Answer(method, false, "$code: $message"))
        }
    }

    private fun answer(answer: Answer) {
        // The answer is listed before the count drops, so once unanswered reads zero, runUntilIdle
        // already sees it in the list.
        answers += answer
        unanswered.decrementAndGet()
        if (echo) println("${if (answer.resolved) "resolve" else "reject"} ${answer.method}: ${answer.value}")
    }

    /**
     * Runs the main looper, advancing the clock a second a turn, until no work is queued or running,
     * every promise is answered and nothing new has arrived for a while.
     */
    fun runUntilIdle(timeout: Duration = Duration.ofSeconds(60)) {
        val workManager = WorkManager.getInstance(app)
        // Work in any of these states counts as busy; succeeded, failed or cancelled work does
        // not.
        val unfinished = WorkQuery.Builder.fromStates(
            listOf(WorkInfo.State.ENQUEUED, WorkInfo.State.RUNNING, WorkInfo.State.BLOCKED)
        ).build()
        val deadline = System.nanoTime() + timeout.toNanos()
        var quietSince = System.nanoTime()
        // No sum of sizes equals -1, so the first turn always counts as activity and restarts the
        // quiet timer.
        var seen = -1
        while (System.nanoTime() < deadline) {
            // idleFor advances the looper's clock one second and runs the tasks due in that time,
            // so delayed posts fall due without a real wait.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            // The real sleep lets threads outside the main looper make progress between turns.
            Thread.sleep(100)
            val arrived = events.size + answers.size
            if (arrived != seen || unanswered.get() > 0 || workManager.getWorkInfos(unfinished).get().isNotEmpty()) {
                seen = arrived
                quietSince = System.nanoTime()
            } else if (System.nanoTime() - quietSince > 1_500_000_000L) {
                return
            }
        }
        // The timeout counts wall time, not the looper clock that idleFor advances.
        throw IllegalStateException("still busy after $timeout")
    }
}
