/*
 * Maps the chat library's screens to the app's layouts. Each of the chat, download and web screens
 * has a plain layout and a dark one.
 */
package res.weblib.ids;

import com.app.redshirt.R;

/**
 * The chat library's layouts, as the app's resources hold them.
 */
public class LayoutIds {
    public static final int kfChat = R.layout.kf_activity_chat;
    public static final int kfChatDark = R.layout.kf_activity_chat_dark;
    public static final int kf_activity_file_download = R.layout.kf_activity_file_download;
    public static final int kf_activity_file_download_dark = R.layout.kf_activity_file_download_dark;
    public static final int kf_activity_web_view = R.layout.kf_activity_web_view;
    public static final int kf_activity_web_view_dark = R.layout.kf_activity_web_view_dark;
}
