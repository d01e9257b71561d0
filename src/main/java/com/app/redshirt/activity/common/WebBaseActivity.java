package com.app.redshirt.activity.common;

import com.app.redshirt.activity.study.ExamActivity;

/**
 * The in-app web page (extras web_url and an optional title): the same screen as ExamActivity,
 * under the name the agreement links, chat links and push messages open.
 */
public class WebBaseActivity extends ExamActivity {
}
