/*
 * Pairs a site with its tasks and derives a site-level result from the tasks' own results.
 * siteItemResult stays null until calculateSiteItemResult runs, and it only changes when that
 * method runs. equals and hashCode include that result, so the same tuple compares differently
 * before and after the calculation.
 */
package nl.teltenix.child.model

class SiteTaskTuple(
    val site: Site,
    val tasks: List<Task>,
) {
    var siteItemResult: ItemResult? = null
    private set

    fun calculateSiteItemResult() {
        var totalCompleted = 0
        var completedCorrectly = 0
        var numberOfQuestions = 0

        for (task in tasks) {
            // Tasks without a result are skipped rather than counted as zero.
            task.itemResult?.let { result ->
                totalCompleted += result.totalCompleted
                completedCorrectly += result.completedCorrectly
                numberOfQuestions += result.numberOfQuestions
            }
        }

        // Both guards avoid division by zero. For example, 8 questions, 6 completed and 3 correct
        // give scoreTotal 75 and score 50, each truncated by toInt.
        val scoreTotal = if (numberOfQuestions > 0) ((totalCompleted.toDouble() / numberOfQuestions.toDouble()) * 100) else 0.0
        val score = if (totalCompleted > 0) ((completedCorrectly.toDouble() / totalCompleted.toDouble()) * 100) else 0.0

        siteItemResult = ItemResult(
            totalCompleted,
            completedCorrectly,
            numberOfQuestions,
            scoreTotal.toInt(),
            score.toInt(),
            0,
            "outline",
            0
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SiteTaskTuple) return false

        if (site != other.site) return false
        if (tasks != other.tasks) return false
        if (siteItemResult != other.siteItemResult) return false

        return true
    }

    override fun hashCode(): Int {
        var result = site.hashCode()
        result = 31 * result + tasks.hashCode()
        result = 31 * result + (siteItemResult?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "SiteTaskTuple(site=$site, tasks=$tasks, siteItemResult=$siteItemResult)"
    }


}
