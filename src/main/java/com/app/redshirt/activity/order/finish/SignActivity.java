/*
 * Captures a handwritten signature, saves it as a PNG and hands the file path to SignEndActivity,
 * then closes. Clear wipes the pad, and save writes a file only after the pad reports it has been
 * drawn on.
 */
package com.app.redshirt.activity.order.finish;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.app.redshirt.activity.base.AuthorityBlackActivity;
import com.app.redshirt.utils.DateUtils;
import com.app.redshirt.views.SignatureView;
import com.vivo.push.R;

import java.io.IOException;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_sign)
public class SignActivity extends AuthorityBlackActivity {
    @ViewInject(R.id.title)
    TextView title;

    @ViewInject(R.id.sign)
    SignatureView sign;

    @Event(value = {R.id.back_left, R.id.clear, R.id.save})
    private void getEvent(View view){
        switch (view.getId()){
            case R.id.back_left:
                finish();
                break;
            case R.id.clear:
                sign.clear();
                break;
            case R.id.save:
                // If getTouched reports no drawing, nothing is saved and the user is asked to sign
                // first.
                if(sign.getTouched()){
                    String fileName = "sign_" + DateUtils.getTimestamp() + ".png";
                    // The file goes to the root of external storage with a timestamp in its name,
                    // so saves at different times get different files.
                    String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + fileName;
                    try {
                        sign.save(path, true, 10); //保存并截边留白
                        // intent is the launch intent kept in onCreate, so its extras travel on to
                        // SignEndActivity along with the new path.
                        intent.setClass(context, SignEndActivity.class);
                        intent.putExtra("path", path);
                        startActivity(intent);
                        // Finishing here means going back from SignEndActivity does not return to
                        // the pad.
                        finish();
                    }catch (IOException e){
                        Toast.makeText(act,"签名保存失败",Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(act,"请先签名",Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title.setText("签字");
        // Kept so that save can reuse it to start SignEndActivity.
        intent = getIntent();

    }
}
