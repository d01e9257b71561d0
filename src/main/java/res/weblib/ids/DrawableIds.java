/*
 * Maps the chat library's file-type icon names to the app's drawables. Library code reading these
 * fields gets the app's resource ids, one icon per kind of file.
 */
package res.weblib.ids;

import com.app.redshirt.R;

/**
 * The chat library's file-type icons, as the app's resources hold them.
 */
public class DrawableIds {
    public static final int kf_document_chat = R.drawable.kf_document_chat;
    public static final int kf_txt_chat = R.drawable.kf_txt_chat;
    public static final int kf_word_chat = R.drawable.kf_word_chat;
    public static final int kf_excel_chat = R.drawable.kf_excel_chat;
    public static final int kf_ppt_chat = R.drawable.kf_ppt_chat;
    public static final int kf_pdf_chat = R.drawable.kf_pdf_chat;
    public static final int kf_rar_chat = R.drawable.kf_rar_chat;
    public static final int kf_music_chat = R.drawable.kf_music_chat;
    public static final int kf_video_chat = R.drawable.kf_video_chat;
}
