package app.child.tasks;

public final class CalendarWeeksViewModel extends androidx.lifecycle.ViewModel {
    private final java.util.ArrayList<nl.teltenix.child.model.CalendarWeek> weeks = new java.util.ArrayList<>();
    /**
     * Starts as a new CalendarWeek with no week offset applied.
     */
    public final androidx.lifecycle.MutableLiveData<nl.teltenix.child.model.CalendarWeek> selectedWeek = new androidx.lifecycle.MutableLiveData<>(new nl.teltenix.child.model.CalendarWeek());
    /**
     * The same object as selectedWeek: observers of the weeks see each newly selected week.
     */
    public final androidx.lifecycle.MutableLiveData<nl.teltenix.child.model.CalendarWeek> weeksLiveData = selectedWeek;

    // Fills the list lazily with the weeks at offsets -20 up to 5.
    public final java.util.ArrayList<nl.teltenix.child.model.CalendarWeek> getWeeks() {
        if (this.weeks.isEmpty()) {
            // Yields 26 weeks, with the offset-0 week at index 20. A non-empty list is returned as
            // is.
            for (int i = -20; i < 6; i++) {
                nl.teltenix.child.model.CalendarWeek calendarWeek = new nl.teltenix.child.model.CalendarWeek();
                calendarWeek.addWeeks(i);
                this.weeks.add(calendarWeek);
            }
        }
        return this.weeks;
    }
}
