package com.quadalin.example

import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The app's start: reads JavaScript's calls from the file named by -Dcalls, one a line as
 * `method argument`, and prints each promise's answer and each event as they arrive.
 */
@RunWith(RobolectricTestRunner::class)
class StartExample {
    @Test
    fun run() {
        val calls = File(System.getProperty("calls") ?: error("name a calls file with -Dcalls=FILE"))
        val js = JsSide(echo = true)
        calls.readLines().filter { it.isNotBlank() }.forEach { line ->
            val method = line.trim().substringBefore(' ')
            // `getFilesForLanguage nl` splits into method and argument nl; with no space the
            // argument is null.
            val argument = line.trim().substringAfter(' ', "").ifEmpty { null }
            println("> $method ${argument ?: ""}")
            js.call(method, argument)
            // Each call settles before the next is sent.
            js.runUntilIdle()
        }
    }
}
