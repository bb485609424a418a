/*
 * Select-key action that turns the CalendarScreen's zero-based selection into a one-based mode,
 * stores it in QuizScreen2.mode and sends it as a byte.
 */
package unnamed;

/**
 * Select key of CalendarScreen.
 */
final class SelectDayAction implements Action {
    private CalendarScreen owner;

    SelectDayAction(CalendarScreen calendarScreen) {
        this.owner = calendarScreen;
    }

    /**
     * Days are numbered 1 to 7; the number is both the quiz mode and the byte sent.
     */
    public final void execute() {
        QuizScreen2.mode = this.owner.selected + 1;
        ServerRequests.sendAnswerByte((byte) QuizScreen2.mode);
    }
}
