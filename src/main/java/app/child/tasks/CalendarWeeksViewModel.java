package app.child.tasks;

public final class CalendarWeeksViewModel extends androidx.lifecycle.r0_2 {
    public final java.util.ArrayList weeks = new java.util.ArrayList();
    /**
     * Starts as a new CalendarWeek with no week offset applied.
     */
    public final androidx.lifecycle.a0_2 selectedWeek = new androidx.lifecycle.a0_2(new nl.teltenix.child.model.CalendarWeek());

    // Fills the list lazily with the weeks at offsets -20 up to 5.
    public final java.util.ArrayList getWeeks() {
        java.util.ArrayList arrayList = this.weeks;
        if (arrayList.isEmpty()) {
            // Yields 26 weeks, with the offset-0 week at index 20. A non-empty list is returned as
            // is.
            for (int i = -20; i < 6; i++) {
                nl.teltenix.child.model.CalendarWeek calendarWeek = new nl.teltenix.child.model.CalendarWeek();
                calendarWeek.addWeeks(i);
                arrayList.add(calendarWeek);
            }
        }
        return arrayList;
    }
}
