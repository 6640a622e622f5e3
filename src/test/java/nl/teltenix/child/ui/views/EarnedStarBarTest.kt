/*
 * Tests two result views on the plain Application, without any activity. The star bar turns a star
 * count into five colour schemes, and the progress ring is given a correct percentage above 100.
 */
package nl.teltenix.child.ui.views

import android.app.Application
import components.EarnedStarColorScheme.BRONZE
import components.EarnedStarColorScheme.GOLD_FILLED
import components.EarnedStarColorScheme.GOLD_PLUS
import components.EarnedStarColorScheme.SILVER
import components.EarnedStarColorScheme.SILVER_FILLED
import nl.teltenix.child.model.ItemResult
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EarnedStarBarTest {
    @Test
    fun starsFollowTheEarnedCount() {
        val bar = EarnedStarBar(RuntimeEnvironment.getApplication(), null)
        fun starsFor(count: Int?) = bar.apply {
            // A null count leaves itemResult null; any other count goes in as numberOfEarnedStars
            // with an empty earnedStar.
            itemResult = count?.let { ItemResult(earnedStar = "", numberOfEarnedStars = it) }
        }.stars
        assertEquals(List(5) { BRONZE }, starsFor(null))
        // Seven stars give two filled silver stars and three plain ones, while fifteen give four
        // filled gold stars and a gold-plus star last.
        assertEquals(listOf(SILVER_FILLED, SILVER_FILLED, SILVER, SILVER, SILVER), starsFor(7))
        assertEquals(List(4) { GOLD_FILLED } + GOLD_PLUS, starsFor(15))
    }

    @Test
    fun progressRingTakesAScoreAbove100() {
        val view = ExerciseProgressView(RuntimeEnvironment.getApplication())
        view.itemResult = ItemResult(earnedStar = "", pDone = 100, pCorrect = 101)
        // With pCorrect above 100 the view must still build its two children instead of failing.
        assertEquals(2, view.binding.root.childCount)
    }
}
