/*
 * Holds the program's UI text as two-entry tables, with Vietnamese at index 0 and English at index
 * 1, plus emoticon codes and mood labels. The static initializer builds the tables once, when the
 * class is first used, and stores some of them in final fields; each getter returns the entry for
 * the current languageIndex. Because languageIndex is read on every call, changing it affects
 * later lookups but not strings a caller already holds, such as the Back label AboutScreen takes
 * when it is built.
 */
package unnamed;

public final class Strings {
    /**
     * Picks the column of every two-entry table: 0 for Vietnamese, 1 (the start value) for
     * English. Any other value makes each getter throw ArrayIndexOutOfBoundsException, because
     * every table behind a getter has exactly two entries.
     */
    public static int languageIndex = 1;
    /**
     * Text emoticon codes, 25 entries; callers can refer to a code only by its position, so
     * inserting a code moves every code after it.
     */
    public static final String[] emoticons;
    /**
     * Mood names in Vietnamese only, with no English column, so languageIndex does not apply;
     * there are 18 of them, fewer than emoticons, so an index used on both arrays must stay below
     * 18.
     */
    public static final String[] moodLabels;
    /**
     * Each label field is final and has no initializer, so it must be assigned exactly once in the
     * static block; a new field without that assignment stops the class from compiling.
     */
    private static final String[] passwordLabels;
    private static final String[] quitLabels;
    private static final String[] loginLabels;
    private static final String[] rememberLabels;
    private static final String[] menuLabels;
    private static final String[] selectLabels;
    private static final String[] backLabels;
    private static final String[] nextLabels;
    private static final String[] cancelLabels;
    private static final String[] closeLabels;
    private static final String[] chatLabels;
    private static final String[] exitLabels;
    public static final String[] clearLabels;
    private static final String[] okLabels;
    private static final String[] readyLabels;
    private static final String[] waitLabels;
    private static final String[] comingSoonLabels;
    private static final String[] connectionErrorLabels;
    private static final String[] registerLabels;

    /**
     * The lookup every getter below uses: this label's table indexed by languageIndex, so index 1
     * gives "Register" and index 0 gives the Vietnamese entry.
     */
    public static final String getRegister() {
        return registerLabels[languageIndex];
    }

    /**
     * Both columns hold "Menu", so the result is the same in either language.
     */
    public static String getMenu() {
        return menuLabels[languageIndex];
    }

    public static String getReady() {
        return readyLabels[languageIndex];
    }

    public static String getOk() {
        return okLabels[languageIndex];
    }

    public static String getCancel() {
        return cancelLabels[languageIndex];
    }

    public static String getSelect() {
        return selectLabels[languageIndex];
    }

    public static String getBack() {
        return backLabels[languageIndex];
    }

    public static String getNext() {
        return nextLabels[languageIndex];
    }

    public static String getClose() {
        return closeLabels[languageIndex];
    }

    /**
     * Also the same in both languages: "Chat".
     */
    public static String getChat() {
        return chatLabels[languageIndex];
    }

    public static String getExit() {
        return exitLabels[languageIndex];
    }

    public static String getClear() {
        return clearLabels[languageIndex];
    }

    /**
     * Returns a whole question for a confirmation prompt, not a short button label.
     */
    public static String getQuit() {
        return quitLabels[languageIndex];
    }

    public static String getLogin() {
        return loginLabels[languageIndex];
    }

    public static String getPassword() {
        return passwordLabels[languageIndex];
    }

    public static String getRemember() {
        return rememberLabels[languageIndex];
    }

    /**
     * The English entry already ends in dots, "Please wait.....", so callers do not add their own.
     */
    public static String getWait() {
        return waitLabels[languageIndex];
    }

    public static String getComingSoon() {
        return comingSoonLabels[languageIndex];
    }

    static {
        // Runs once, before the first getter returns, so every final field is set before any
        // lookup; a local table is stored in a field only where an assignment line follows it.
        String[] emojis = {
            ":-p", ":D", "=))", "x-(", ":-ss", ";;)", "b-)", ":((", ">:)",
            "=p~", ":-q", "~x(", "i-)", ":x", "=((", ":'>", ";)",
            ":-?", "(:|", ":-&", ":-t", ":-/", "8-x", ":|", ":("
        };
        emoticons = emojis;
        String[] moods = {
            "Chóng mặt", "Khinh thường", "Cười", "Dê cụ", "Khiêu khích",
            "Chọc quê", "Ngạc nhiên", "Ngầu", "Phì khói", "Ham tiền",
            "Im lặng", "Ném gạch", "Thường thôi", "Nén vàng", "Xin thua",
            "Quá gà", "Giết gà", "Cười đểu"
        };
        moodLabels = moods;
        // Each pair is written as {Vietnamese, English} and must keep that order, because
        // languageIndex selects by position.
        String[] passwords = {"Mật Khẩu", "Pass"};
        passwordLabels = passwords;
        String[] hiddenLogin = {"Đăng nhập ẩn", "Avaliable"};
        String[] quit = {"Bạn có muốn thoát không?", "Do you want to quit?"};
        quitLabels = quit;
        String[] login = {"Đăng nhập", "Login"};
        loginLabels = login;
        String[] logout = {"Đăng xuất", "Logout"};
        String[] remember = {"Nhớ lại", "Remember"};
        rememberLabels = remember;
        String[] lostPass = {"Quên mật khẩu", "Lost Pass"};
        String[] menu = {"Menu", "Menu"};
        menuLabels = menu;
        String[] select = {"Chọn", "Select"};
        selectLabels = select;
        // This is the Back label that AboutScreen puts on its right soft key when it is built.
        String[] back = {"Quay lại", "Back"};
        backLabels = back;
        String[] next = {"Tiếp tục", "Next"};
        nextLabels = next;
        String[] cancel = {"Huỷ", "Cancel"};
        cancelLabels = cancel;
        String[] close = {"Đóng", "Close"};
        closeLabels = close;
        String[] chat = {"Chat", "Chat"};
        chatLabels = chat;
        String[] exit = {"Thoát", "Exit"};
        exitLabels = exit;
        String[] clear = {"Xoá", "Clear"};
        clearLabels = clear;
        // The order is the same as in every pair: Vietnamese first, then "Ok".
        String[] ok = {"Đồng ý", "Ok"};
        okLabels = ok;
        String[] setup = {"Cài đặt", "setup"};
        String[] add = {"Thêm", "Add"};
        String[] addFriend = {"Thêm bạn", "Add friend"};
        String[] addGroup = {"Thêm nhóm", "Add group"};
        String[] deleteNick = {"Xoá nick", "Delete nick"};
        String[] deleteGroup = {"Xoá group", "Delete group"};
        String[] group = {"Nhóm", "Group"};
        String[] createGroup = {"Tạo Nhóm", "Other"};
        String[] smiley = {"Biểu tượng vui", "Smiley"};
        String[] about = {"Giới thiệu", "About"};
        String[] themes = {"Giao diện", "Themes"};
        String[] language = {"Ngôn ngữ", "Language"};
        String[] chatGroup = {"Chat nhóm", "Chat group"};
        String[] chatWith = {"Chat với", "Chat with"};
        String[] sendGroup = {"Gửi nhóm", "Send group"};
        String[] sendList = {"Gửi hết", "Send list"};
        String[] toggleHiddenId = {"Bật/tắt ID ẩn", "On/Off ID"};
        String[] status = {"Trạng thái", "Status"};
        String[] chatFriend = {"Bạn chat", "Chat friend"};
        String[] setBoard = {"Đặt tàu", "set board"};
        String[] theEnd = {"Kết thúc", "The end"};
        String[] send = {"Gửi", "Send"};
        String[] attack = {"Bắn", "Attack"};
        String[] fight = {"Đánh", "Fight"};
        String[] pass = {"Bỏ", "Pass"};
        String[] male = {"Nam", "Male"};
        String[] female = {"Nữ", "Female"};
        String[] help = {"Hướng dẫn", "Help"};
        String[] draw = {"Rút", "Get"};
        String[] declareMeld = {"Hạ phỏm", "Get"};
        String[] takeCard = {"Ăn bài", "Get card"};
        String[] ready = {"Sẵn sàng", "Ready"};
        readyLabels = ready;
        String[] notEnoughInfo = {"Bạn Chưa Nhập Đủ Thông Tin", "Not Enough Infomation"};
        String[] invalidLogin = {"Tên đăng nhập hoặc password không đúng. Bạn vui lòng thử lại.",
            "Nick or pass is invalid, please try again"};
        // Wait and coming-soon are the only message-style texts that get a field and a getter
        // here.
        String[] wait = {"Vui lòng chờ", "Please wait....."};
        waitLabels = wait;
        String[] comingSoon = {"Tính năng đang xây dựng", "Coming soon!"};
        comingSoonLabels = comingSoon;
        String[] confirmExit = {"Bạn muốn thoát ??", "Do you want exit ??"};
        String[] addNickError = {"Có lỗi khi thêm bạn", "Error add nick"};
        String[] deleteNickError = {"Có lỗi khi xoá nick. Vui lòng thử lại sau",
            "Error delete nick, please try again later."};
        String[] deleteNickDone = {"Xoá nick thành công", "Nick is deleted successful."};
        String[] deleteGroupError = {"Có lỗi khi xoá nhóm. Vui lòng thử lại sau",
            "Error delete group, please try again later."};
        String[] deleteGroupDone = {"Xoá group thành công", "Group is deleted successful."};
        String[] noGroupChosen = {"Bạn chưa chọn nhóm", "Please choose a group"};
        String[] appCredits = {"Chương trình eMChat được phát triển bởi cty Redwood",
            "eMChat is developed by Redwood COP"};
        String[] nickExists = {"Nick đã có trong danh sách", "Nick existed"};
        // The Vietnamese entry ends with a space and the English one does not, so joined text
        // spaces out differently in each language.
        String[] connectionError = {"GPRS có vấn đề, vui lòng thử lại sau ",
            "Have a problem connect, please try again later"};
        connectionErrorLabels = connectionError;
        String[] boardIncomplete = {"Vui lòng bố trí tất cả tàu lên trận địa",
            "Please set full board into map"};
        String[] boardComplete = {
            "Bạn đã hoàn thành việc bố trí trận địa, vui lòng gửi thông tin lên server."
                + "Bạn đã hoàn thành việc bố trí trận địa, vui lòng gửi thông tin lên server."
                + "Bạn đã hoàn thành việc bố trí trận địa, vui lòng gửi thông tin lên server."
                + "Bạn đã hoàn thành việc bố trí trận địa, vui lòng gửi thông tin lên server."
                + "Bạn đã hoàn thành việc bố trí trận địa, vui lòng gửi thông tin lên server."
                + "Bạn đã hoàn thành việc bố trí trận địa, vui lòng gửi thông tin lên server."
                + "Bạn đã hoàn thành việc bố trí trận",
            "All board is set, please send info to server"};
        String[] luckyBox = {"Tiểu thần tài", "Lucky box"};
        String[] points = {"Điểm: ", "Points: "};
        String[] expire = {"Hết hạn: ", "Expire: "};
        String[] redeem = {"Đổi ", "Redeem "};
        String[] unlimited = {"không giới hạn", "Unlimited"};
        String[] sendToFriend = {"Gửi cho bạn bè", "Send to friend"};
        String[] canSend = {"Có thể tặng cho bạn bè.", "Can send to friend."};
        String[] cannotSend = {"Ko thể tặng bạn bè", "Can not send to friend."};
        String[] info = {"Thông tin", "Read"};
        String[] confirmRedeem = {"Bạn có muốn đổi vật phẩm này?",
            "Do you want to redeem this item?"};
        String[] quantity = {"Số lượng: ", "Quantity: "};
        String[] confirmAddFriend = {"Bạn có muốn thêm người bạn này?",
            "Do you want to add this friend?"};
        String[] search = {"Tìm kiếm", "Search"};
        String[] myFriend = {"Bạn bè", "My Friend"};
        String[] playAndWin = {"CHƠI VÀ TRÚNG THƯỞNG", "PLAY & WIN NOW!"};
        String[] howToPlay = {"HƯỚNG DẪN", "HOW TO PLAY"};
        String[] registerTitle = {"ĐĂNG KÝ", "REGISTER"};
        String[] prizeStore = {"CỬA HÀNG", "PRIZE STORE"};
        String[] leaderboard = {"TOP 10", "LEADERBOARD"};
        String[] coolDownload = {"TẢI ỨNG DỤNG", "COOL DOWNLOAD"};
        String[] options = {"LỰA CHỌN", "OPTIONS"};
        String[] account = {"Tài khoản", "Account"};
        String[] rePass = {"Nhập lại", "Re-pass"};
        String[] idCard = {"CMND", "ID-Card"};
        String[] city = {"Tỉnh/Tp", "City/State"};
        // registerLabels backs getRegister; the upper-case registerTitle pair above is a separate
        // table.
        String[] register = {"Đăng ký", "Register"};
        registerLabels = register;
        String[] contactUs = {"Contact Us", "Contact Us"};
        String[] aboutApp = {"Thông tin", "About App"};
        String[][] aboutLines = {{"Về chương trình", "Sản xuất bởi cty AcmeSoft",
            "Năm 2010", "Truy cập WWW.ACMESOFT.EXAMPLE", "Để biết thêm chi tiết"},
            {"About us", "Producer: AcmeSoft Corp", "Go to WWW.ACMESOFT.EXAMPLE", "For more infomations"}};
        String[] phoneNumber = {"Số điện thoại", "Phone Number"};
        String[][] cities = {{"Hồ Chí Minh", "Hà Nội", "Đồng Nai", "Bình Dương"},
            {"Ho Chi Minh", "Ha Noi", "Dong Nai", "Binh Duong"}};
        String[][] yesNo = {{"Có", "Không"}, {"Yes", "No"}};
        String[] pickAvatar = {"CHỌN AVATAR", "PICK YOUR AVATAR"};
        String[] save = {"Lưu", "Save"};
        String[] email = {"Email", "Email"};
        String[] fullName = {"Tên", "Full name"};
        String[] download = {"Tải về", "Download"};
        String[] factory = {"Hãng", "Factory"};
        String[] model = {"Loại máy", "Model"};
        String[] forum = {"DIỄN ĐÀN", "FORUM"};
        String[] detail = {"Chi tiết", "Detail"};
        String[] birthday = {"S.nhật", "Birthday"};
        String[] sex = {"G.tính", "Sex"};
        String[] shopLabels = {"Mua", "Nạp coins", "Thông tin cá nhân"};
    }
}
