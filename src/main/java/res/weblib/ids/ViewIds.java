/*
 * Maps the chat library's view names to the app's view ids. Several names differ from their ids,
 * such as webView to webview and fileStatus to tv_state.
 */
package res.weblib.ids;

import com.app.redshirt.R;

/**
 * The chat library's views, as the app's resources hold them.
 */
public class ViewIds {
    public static final int toolbar = R.id.toolbar;
    public static final int toolbarTitle = R.id.toolbar_title;
    public static final int title = R.id.title;
    public static final int container = R.id.container;
    public static final int webView = R.id.webview;
    public static final int fileIcon = R.id.iv_icon;
    public static final int fileName = R.id.tv_file_name;
    public static final int fileStatus = R.id.tv_state;
    public static final int fileSize = R.id.tv_file_size;
    public static final int progressBar = R.id.progress_bar;
    public static final int actionButton = R.id.btn;
}
