/*
 * Replaces the calendar with a freshly built MainMenu; the constructor argument is not kept, so
 * nothing of the calendar carries over.
 */
package unnamed;

import main.ScreenNavigator;

/**
 * Back key of CalendarScreen: a new main menu.
 */
final class CalendarBackAction implements Action {
    CalendarBackAction(CalendarScreen calendarScreen) {
    }

    public final void execute() {
        ScreenNavigator.instance.showScreen(new MainMenu(), true, true);
    }
}
