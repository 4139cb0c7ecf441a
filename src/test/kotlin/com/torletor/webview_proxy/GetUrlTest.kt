/*
 * Calls each fetch function against the local BrandLinkStub under Robolectric and checks the
 * decoded fields. The stub's address must be stored as the api property first, because
 * BuildConfig.api rereads that property on every access.
 */
package com.torletor.webview_proxy

import BrandLinkStub
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class GetUrlTest {
    companion object {
        @BeforeClass @JvmStatic fun startApi() { System.setProperty("api", BrandLinkStub.start()) }
    }

    @Test fun landingPage() = runBlocking {
        assertEquals("https://alpha.example/home", fetchSimpleUrl().url)
    }

    @Test fun version() = runBlocking {
        assertEquals("2.1.0", fetchVersion().version)
        // ShadowLog keeps android.util.Log entries, so this checks that the raw version reply was
        // logged exactly once under its tag.
        assertEquals(listOf("""{"version":"2.1.0"}"""), ShadowLog.getLogsForTag("fetchVersion").map { it.msg })
    }

    @Test fun patterns() = runBlocking {
        assertEquals(listOf("https://games.alpha.example/*", "https://play.alpha.example/*"), fetchPatterns())
    }

    @Test fun gameCheck() = runBlocking {
        assertEquals(true, postCheckGameUrl("https://play.alpha.example/slots").isGame)
        assertEquals(false, postCheckGameUrl("https://alpha.example/home").isGame)
        assertEquals(false, postCheckGameUrl("").isGame)
    }
}
