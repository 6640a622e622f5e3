/*
 * Runs one of four user-scoped calls chosen by kind, with source and argument typed as Object and
 * cast in load to what that branch expects. Kind 0 posts an exercise explanation, kind 1 fetches a
 * calendar week, kind 2 lists a group's students, and any other value sets a password. The second
 * constructor prepares kind 1 with the week as source and the calendar repository as argument.
 */
package api;

import java.util.Arrays;
import java.util.LinkedHashMap;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import network.RequestHeaders;
import nl.teltenix.child.backend.APIService;
import nl.teltenix.child.model.CalendarWeek;
import nl.teltenix.child.model.User;
import nl.teltenix.child.model.UserGroup;
import loader.ApiCallLoader;
import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class UserRequest extends ApiCallLoader {
    public final int kind;
    public final Object source;
    public final User user;
    public final Object argument;

    /**
     * Casts happen only in load, so a source or argument of the wrong type for the kind fails
     * there with ClassCastException, not here.
     */
    public UserRequest(Object source, User user, Object argument, int kind) {
        super();
        this.kind = kind;
        this.source = source;
        this.user = user;
        this.argument = argument;
    }

    @Override
    public final Object load(Continuation continuation) {
        String format;
        switch (kind) {
            case 0:
                ExerciseRepository exerciseRepository = (ExerciseRepository) source;
                return exerciseRepository.apiService.postExplanation(new RequestHeaders(exerciseRepository.appEnvironment).create(user, "application/x-www-form-urlencoded"), (String) argument, continuation);
            case 1:
                CalendarWeek calendarWeek = (CalendarWeek) source;
                String year = String.valueOf(calendarWeek.getYear());
                // week number padded to two digits, appended to the year
                format = String.format("%02d", Arrays.copyOf(new Object[]{new Integer(calendarWeek.getWeekOfYear())}, 1));
                Intrinsics.checkNotNullExpressionValue(format, "format(this, *args)");
                // The week code is the year followed by the padded week, so week 7 of year Y
                // becomes Y then "07". %02d only sets a minimum width, so a three-digit week would
                // stay three digits.
                return ((CalendarRepository) argument).apiService.getThisWeek(new RequestHeaders(((CalendarRepository) argument).appEnvironment).create(user), year.concat(format), continuation);
            case 2:
                UserRepository userRepository = (UserRepository) source;
                return userRepository.apiService.getTeachersStudents(new RequestHeaders(userRepository.appEnvironment).create(user), ((UserGroup) argument).getId(), continuation);
            default:
                UserRepository userRepository2 = (UserRepository) source;
                APIService apiService = userRepository2.apiService;
                LinkedHashMap headers = new RequestHeaders(userRepository2.appEnvironment).create(user);
                // The new password is sent as the single entry of a map under the key password.
                return apiService.postSetPassword(headers, MapsKt.mapOf(new Pair("password", (String) argument)), continuation);
        }
    }

    /**
     * Unlike the general constructor, this one stores the week as source and the repository as
     * argument, matching the casts in load's kind 1 branch.
     */
    public UserRequest(CalendarWeek week, CalendarRepository calendarRepository, User user) {
        super();
        this.kind = 1;
        this.source = week;
        this.argument = calendarRepository;
        this.user = user;
    }
}
