package com.quadalin

import android.os.Looper
import androidx.work.impl.WorkManagerImpl
import com.quadalin.example.JsSide
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.time.Duration
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicInteger
import org.robolectric.Shadows.shadowOf

/**
 * Starts the app as its host does, with a WorkManager of its own: WorkManager keeps one instance per
 * JVM, which would still hold the previous test's application.
 */
fun startApp(): JsSide {
    // Clears both static instances so the next getInstance initializes against the new
    // application; getDeclaredField throws if WorkManager renames them.
    for (name in listOf("sDefaultInstance", "sDelegatedInstance")) {
        WorkManagerImpl::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
    }
    // Must follow the reset, since starting the app initializes WorkManager.
    return JsSide()
}

/** Runs the main looper, a second a turn, until [done] holds. */
fun runUntil(done: () -> Boolean) {
    val deadline = System.nanoTime() + Duration.ofSeconds(30).toNanos()
    while (!done()) {
        // Deadline counts real time, 30 s, not looper time.
        check(System.nanoTime() < deadline) { "still waiting after 30 s" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        Thread.sleep(50)
    }
}

/**
 * Serves files on 127.0.0.1, answering 404 for a path it doesn't hold, and counts requests; an answer
 * waits until [gate] is open.
 */
class FileServer : AutoCloseable {
    val files = ConcurrentHashMap<String, String>()
    val hits = AtomicInteger()
    @Volatile var gate = CountDownLatch(0)
    /**
     * Port 0 takes any free port; backlog 0 uses the system default.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            hits.incrementAndGet()
            // The hit is counted before waiting, so tests see a request arrived while its answer
            // is held.
            gate.await()
            val body = files[exchange.requestURI.path]?.toByteArray()
            // Length -1 sends a 404 with no body.
            exchange.sendResponseHeaders(if (body == null) 404 else 200, body?.size?.toLong() ?: -1)
            body?.let { exchange.responseBody.write(it) }
            exchange.close()
        }
        start()
    }

    fun url(path: String) = "http://127.0.0.1:${server.address.port}$path"

    override fun close() = server.stop(0)
}
