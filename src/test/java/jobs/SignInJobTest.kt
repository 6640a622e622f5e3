package jobs

import nl.teltenix.child.R
import org.junit.Assert.assertEquals
import org.junit.Test

class SignInJobTest : JobTest() {
    @Test
    fun childSignsInToHome() {
        start()
        signIn("emma", "emma123")
        idleUntil("home") { screen() == R.id.signedInFragment }
        assertEquals(R.id.childHomeFragment, innerScreen())
    }
}
