/*
 * Android screen that collects a problem report for an order and posts it as a form to
 * UrlConfig.addWorkOrderUrl. A two-level category picker is filled from the questionType.json
 * asset. The chosen third-level category decides which form panel updateWorkOrderType reveals and
 * which branch addWorkOrder uses to turn the switches and text fields into one woRemark string. Up
 * to six images come from the camera, a gallery picker or the system picker, and are kept in the
 * images list, which the grid adapter mirrors. submit sends the category levels, the remark and
 * the scaled images. On a success code it posts an EventBus event, sets RESULT_OK and closes.
 */
package com.app.redshirt.activity.wo;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.app.redshirt.R;
import com.app.redshirt.UrlConfig;
import com.app.redshirt.activity.base.AuthorityBlackActivity;
import com.app.redshirt.adapter.ImageGridAdapter;
import com.app.redshirt.model.home.UserEventofear;
import com.app.redshirt.model.wo.QuestionType;
import com.app.redshirt.utils.OtherUtils;
import com.app.redshirt.utils.StringUtils;
import com.app.redshirt.utils.http.HBXHttpClient;
import com.app.redshirt.utils.http.HBXHttpCommonCallback;
import com.app.redshirt.utils.permission.PermissionUtil;
import com.app.redshirt.views.CustomProgressDialog;
import com.app.redshirt.views.UploadImagePOP;
import com.app.redshirt.views.uploadImg.CapturePhoto;
import com.app.redshirt.views.uploadImg.PicConvertUtil;
import com.app.redshirt.views.uploadImg.SmartImageView;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.pizidea.imagepicker.AndroidImagePicker;
import com.pizidea.imagepicker.bean.ImageItem;
import com.pizidea.imagepicker.views.ImagePickerView;
import com.pizidea.imagepicker.views.ImagesGridActivity;
import com.pizidea.imagepicker.views.PreviewDelActivity;

import org.greenrobot.eventbus.EventBus;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 添加问题单
 */
@ContentView(R.layout.activity_add_work_order)
public class AddWorkOrderActivity extends AuthorityBlackActivity {

	@ViewInject(R.id.title)
	private TextView title;

	@Event({2131296487,R.id.add_work_order_cancel_btn,R.id.work_order_type,R.id.add_work_order_img,R.id.add_work_order_btn,R.id.work_order_money_type,R.id.tv_date_arrival})
	private void onClick(View view) {
		switch (view.getId()) {
		case 2131296487:
			this.finish();
			break;
		case R.id.add_work_order_cancel_btn:
			this.finish();
			break;
		//问题类别
		case R.id.work_order_type:
			checkWorkType();
			break;
		//图片上传
		case R.id.add_work_order_img:
			// The upload popup opens only when the camera permission is already granted. Otherwise
			// the permission is requested with request code 95, which is the code
			// onRequestPermissionsResult checks, and the user has to tap again after granting it.
			if (PermissionUtil.hasPermission(act, Manifest.permission.CAMERA)){
				uimp = new UploadImagePOP(act, new itemsOnClick(R.id.add_work_order_img));
				uimp.showAtLocation((View) findViewById(2131296424),
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置
			}else {
				ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.CAMERA},95);
			}
			break;
		//提交问题单
		case R.id.add_work_order_btn:
			addWorkOrder();
			break;
			//费用类型
		case R.id.work_order_money_type:
			// A new picker is built on every tap. options1 indexes moneyTypes, which initView
			// fills with three entries, and the chosen label is kept in moneyType for the
			// advance-cost branch of addWorkOrder.
			select1 = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
				@Override
				public void onOptionsSelect(int options1, int option2, int options3,View v) {
					//返回的分别是三个级别的选中位置
					moneyType= moneyTypes.get(options1);
					work_order_money_type.setText(moneyType);
				}
			}).setDividerColor(Color.BLACK)
					.setTextColorCenter(Color.BLACK) //设置选中项文字颜色
					.setContentTextSize(20)
					.setOutSideCancelable(false)
					.build();
			select1.setPicker(moneyTypes);
			select1.show();
			break;
		case R.id.tv_date_arrival:
			// The chosen date is written into tv_date_arrival. addWorkOrder reads that text back
			// and rejects it while it still equals the placeholder prompt.
			CustomProgressDialog.showYuyueDatePicker(act,tv_date_arrival).show();
			break;
		default:
			break;
		}

	}

	/**
	 * Tile that opens the image source popup. Code shows it only while images holds fewer than
	 * MAX_SELECT_COUNT entries and hides it once the limit is reached.
	 */
	@ViewInject(R.id.add_work_order_img)
	private SmartImageView add_work_order_img;

	/**
	 * Seven panels, one per group of third-level categories. updateWorkOrderType hides all of them
	 * and then shows at most one.
	 */
	@ViewInject(R.id.add_work_order_layout1)
	private LinearLayout add_work_order_layout1;

	@ViewInject(R.id.add_work_order_layout2)
	private LinearLayout add_work_order_layout2;

	@ViewInject(R.id.add_work_order_layout3)
	private LinearLayout add_work_order_layout3;

	@ViewInject(R.id.add_work_order_layout4)
	private LinearLayout add_work_order_layout4;

	@ViewInject(R.id.add_work_order_layout5)
	private LinearLayout add_work_order_layout5;

	@ViewInject(R.id.add_work_order_layout6)
	private LinearLayout add_work_order_layout6;

    @ViewInject(R.id.add_work_order_layout7)
    private LinearLayout add_work_order_layout7;

	/** 描述信息
	 * */
	@ViewInject(R.id.work_order_desc)
	private EditText work_order_desc;

	/**
	 * 提交
	 */
	@ViewInject(R.id.add_work_order_btn)
	private Button add_work_order_btn;

	@ViewInject(R.id.add_work_order_cancel_btn)
	private Button add_work_order_cancel_btn;

	/**
	 * Nine nested rows that the switch listeners in initView reveal step by step. Turning off an
	 * outer switch also hides every row nested under it.
	 */
	@ViewInject(R.id.layout_select_1)
	private RelativeLayout layout_select_1;

	@ViewInject(R.id.layout_select_2)
	private RelativeLayout layout_select_2;

	@ViewInject(R.id.layout_select_3)
	private RelativeLayout layout_select_3;

	@ViewInject(R.id.layout_select_4)
	private RelativeLayout layout_select_4;

	@ViewInject(R.id.layout_select_5)
	private RelativeLayout layout_select_5;

	@ViewInject(R.id.layout_select_6)
	private RelativeLayout layout_select_6;

    @ViewInject(R.id.layout_select_7)
    private RelativeLayout layout_select_7;

    @ViewInject(R.id.layout_select_8)
    private RelativeLayout layout_select_8;

    @ViewInject(R.id.layout_select_9)
    private RelativeLayout layout_select_9;

	/**
	 * 提货破损
	 * */
	@ViewInject(R.id.work_order_edittext1)
	private EditText work_order_edittext1;

	/**
	 * 塞付费用
	 * */
	@ViewInject(R.id.work_order_edittext2)
	private EditText work_order_edittext2;

	/**
	 * 拆包破损
	 * */
	@ViewInject(R.id.work_order_edittext3)
	private EditText work_order_edittext3;

	/**
	 * 拆包少件
	 * */
	@ViewInject(R.id.work_order_edittext4)
	private EditText work_order_edittext4;

	/**
	 * 安装破损
	 * */
	@ViewInject(R.id.work_order_edittext5)
	private EditText work_order_edittext5;

	/**
	 * 费用类别
	 * */
	@ViewInject(R.id.work_order_money_type)
	private TextView work_order_money_type;

	/**
	 * 提货破损是和否
	 * */
	@ViewInject(R.id.work_order_switch1)
	private Switch work_order_switch1;

	/**
	 * Read by addWorkOrder only when work_order_switch1 is checked, so its own state is ignored
	 * while the outer switch is off.
	 */
	@ViewInject(R.id.work_order_switch2)
	private Switch work_order_switch2;

	/**
	 * 提货少件 */
	@ViewInject(R.id.work_order_switch3)
	private Switch work_order_switch3;

	/**
	 * 拆包破损
	 * */
	@ViewInject(R.id.work_order_switch4)
	private Switch work_order_switch4;

	@ViewInject(R.id.work_order_switch5)
	private Switch work_order_switch5;

	@ViewInject(R.id.work_order_switch6)
	private Switch work_order_switch6;

	/**
	 * 拆包少件
	 * */
	@ViewInject(R.id.work_order_switch7)
	private Switch work_order_switch7;

    /**
     * 安装破损
     * */
    @ViewInject(R.id.work_order_switch8)
    private Switch work_order_switch8;

    @ViewInject(R.id.work_order_switch9)
    private Switch work_order_switch9;

    @ViewInject(R.id.work_order_switch10)
    private Switch work_order_switch10;

    @ViewInject(R.id.work_order_switch11)
    private Switch work_order_switch11;

	/**
	 * Grid that shows the selected images through adapter. Tapping an item opens a preview screen
	 * where images can be deleted.
	 */
	@ViewInject(R.id.gridview)
	ImagePickerView gridview;

	/**
	 * 图片
	 */
	private UploadImagePOP uimp;

	ImageGridAdapter adapter;//自定义的适配器

	/** 图片相关的设置
	 * */
	private static final int REQ_IMAGE = 1433;// 选择相册
	/**
	 * List of selected images that the rest of the screen treats as the source of truth. Each add
	 * or remove is repeated on adapter so the grid matches, and submit uploads entries from this
	 * list.
	 */
	List<ImageItem> images = new ArrayList<>();
	/**
	 * Matches the six file1 to file6 form fields that submit sends. It also sets how many images
	 * the gallery picker may add: MAX_SELECT_COUNT minus the number already chosen.
	 */
	private static final int MAX_SELECT_COUNT = 6;

	// 拍照路径
	private String path;

	/**
	 * Launches the camera or the system picker and remembers the path of the last photo taken,
	 * which onActivityResult reads for request code 1.
	 */
	private CapturePhoto capture;

	/**
	 * Shown by the request callback's onStart and dismissed in onSuccess and onError.
	 */
	private Dialog progressDialog;

	/**
	 * initView runs first because it wires the switches and loads the categories. Then the grid
	 * adapter is created with the screen width and the value 3.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		adapter = new ImageGridAdapter(context, screenWidth, 3);
		gridview.setAdapter(adapter);
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The path list is rebuilt from images on every tap, so the preview gets the
				// current set in the current order. Its result comes back under request code 1002
				// and is handled by removeImages.
				list.clear();
				for (ImageItem imageItem : images) {
					list.add(imageItem.path);
				}
				Intent intent = new Intent(context, PreviewDelActivity.class);
				intent.putExtra("images", (Serializable) list);
				intent.putExtra("position", position);
				startActivityForResult(intent, 1002);
			}
		});
	}
	/**
	 * Handles only request code 95. An empty result array counts as a refusal and produces a hint
	 * toast. Any other code is passed to the superclass.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
										   int[] grantResults) {
		switch (requestCode) {
		// 相机权限请求
		case 95:
			if (grantResults.length <= 0
					|| grantResults[0] != PackageManager.PERMISSION_GRANTED) {
				Toast.makeText(act, "你拒绝了权限，该功能不可用,可在应用设置里授权拍照哦", Toast.LENGTH_SHORT).show();
			}
			return;
		}
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
	/**
	 * Order number taken from the launching intent and sent unchanged as the ordNo form field. It
	 * is null when the intent carries no such extra.
	 */
	String ordNo;
	/** 初始化控件
	 * */
	public void initView(){
		// initView runs once, from onCreate. That is why the three cost labels added below are not
		// duplicated.
		ordNo = this.getIntent().getStringExtra("ordNo");
		capture = new CapturePhoto(this);
		progressDialog = CustomProgressDialog.getProgressDialog(act, "请稍后...");
		title.setText("提交问题");
		moneyTypes.add("仓储费");
		moneyTypes.add("提货费");
		moneyTypes.add("运费");
		work_order_switch1 = (Switch) findViewById(R.id.work_order_switch1);
		// Outer switch of the pickup-damage panel. It reveals the first row, and when switched off
		// it also hides the nested repair row that work_order_switch2 controls.
		work_order_switch1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
										 boolean isChecked) {
				if (isChecked) {
					layout_select_1.setVisibility(View.VISIBLE);
				} else {
					layout_select_1.setVisibility(View.GONE);
					layout_select_2.setVisibility(View.GONE);
				}
			}
		});

		// 提货破损
		work_order_switch2 = (Switch) findViewById(R.id.work_order_switch2);
		work_order_switch2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
										 boolean isChecked) {
				if (isChecked) {
					layout_select_2.setVisibility(View.VISIBLE);
				} else {
					layout_select_2.setVisibility(View.GONE);
				}
			}
		});

		// 提货少件
		work_order_switch3 = (Switch) findViewById(R.id.work_order_switch3);
		work_order_switch3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
										 boolean isChecked) {
				// Shows the image tile only when the switch is on and images is still below the
				// limit. With six images chosen, switching it on keeps the tile hidden.
				if (isChecked && images.size() < MAX_SELECT_COUNT) {
					add_work_order_img.setVisibility(View.VISIBLE);
				} else {
					add_work_order_img.setVisibility(View.GONE);
				}
			}
		});

		// 拆包破损
		work_order_switch4 = (Switch) findViewById(R.id.work_order_switch4);
		work_order_switch4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
										 boolean isChecked) {
				// Outer switch of the unpacking-damage panel. Switching it off collapses all three
				// nested rows, including the two controlled by work_order_switch5.
				if (isChecked) {
					layout_select_3.setVisibility(View.VISIBLE);
				} else {
					layout_select_3.setVisibility(View.GONE);
					layout_select_4.setVisibility(View.GONE);
					layout_select_5.setVisibility(View.GONE);
				}
			}
		});

		// 拆包破损
		work_order_switch5 = (Switch) findViewById(R.id.work_order_switch5);
		work_order_switch5.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
										 boolean isChecked) {
				if (isChecked) {
					layout_select_4.setVisibility(View.VISIBLE);
					layout_select_5.setVisibility(View.VISIBLE);
				} else {
					layout_select_4.setVisibility(View.GONE);
					layout_select_5.setVisibility(View.GONE);

				}
			}
		});

		// 拆包破损
		work_order_switch6 = (Switch) findViewById(R.id.work_order_switch6);
		work_order_switch6.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
										 boolean isChecked) {

			}
		});

		// 拆包少件
		work_order_switch7 = (Switch) findViewById(R.id.work_order_switch7);
        // 安装破损
        work_order_switch8 = (Switch) findViewById(R.id.work_order_switch8);
        // Outer switch of the installation-damage panel. It starts a chain of four rows in which
        // each of work_order_switch9 to work_order_switch11 reveals the next row, and switching
        // any of them off hides every row after it.
        work_order_switch8.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked) {
                    layout_select_6.setVisibility(View.VISIBLE);
                } else {
                    layout_select_6.setVisibility(View.GONE);
                    layout_select_7.setVisibility(View.GONE);
                    layout_select_8.setVisibility(View.GONE);
                    layout_select_9.setVisibility(View.GONE);
                }
            }
        });

        // 安装破损
        work_order_switch9 = (Switch) findViewById(R.id.work_order_switch9);
        work_order_switch9.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked) {
                    layout_select_7.setVisibility(View.VISIBLE);
                } else {
                    layout_select_7.setVisibility(View.GONE);
                    layout_select_8.setVisibility(View.GONE);
                    layout_select_9.setVisibility(View.GONE);
                }
            }
        });

        // 安装破损
        work_order_switch10 = (Switch) findViewById(R.id.work_order_switch10);
        work_order_switch10.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked) {
                    layout_select_8.setVisibility(View.VISIBLE);
                } else {
                    layout_select_8.setVisibility(View.GONE);
                    layout_select_9.setVisibility(View.GONE);
                }
            }
        });

        // 安装破损
        work_order_switch11 = (Switch) findViewById(R.id.work_order_switch11);
        work_order_switch11.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked) {
                    layout_select_9.setVisibility(View.VISIBLE);
                } else {
                    layout_select_9.setVisibility(View.GONE);
                }
            }
        });

		// Starting state: every panel and nested row is hidden until a category is picked and
		// switches are turned on.
		add_work_order_layout1.setVisibility(View.GONE);
		add_work_order_layout2.setVisibility(View.GONE);
		add_work_order_layout3.setVisibility(View.GONE);
		add_work_order_layout4.setVisibility(View.GONE);
		add_work_order_layout5.setVisibility(View.GONE);
		add_work_order_layout6.setVisibility(View.GONE);
		add_work_order_layout7.setVisibility(View.GONE);

		layout_select_1.setVisibility(View.GONE);
		layout_select_2.setVisibility(View.GONE);
		layout_select_3.setVisibility(View.GONE);
		layout_select_4.setVisibility(View.GONE);
		layout_select_5.setVisibility(View.GONE);
		layout_select_6.setVisibility(View.GONE);
        layout_select_7.setVisibility(View.GONE);
        layout_select_8.setVisibility(View.GONE);
        layout_select_9.setVisibility(View.GONE);

		// Loads the category tree from the questionType.json asset into one string by joining its
		// lines without separators, then parses it.
		StringBuilder builder = new StringBuilder();
		AssetManager assetManager = getAssets();
		BufferedReader bf;
		try {
			bf = new BufferedReader(new InputStreamReader(assetManager.open("questionType.json")));
			String line;
			while ((line = bf.readLine()) != null) {
				builder.append(line);
			}
			bf.close();
		} catch (IOException e) {
			OtherUtils.showShortToastInAnyThread(act, R.string.hint_wo_type_json);
		} finally {
			// The asset must be a JSON object with a data array of QuestionType entries.
			// options2Items is built in parallel, so options2Items.get(i) holds the third-level
			// strings of options1Items.get(i). For example, two entries with threes [a, b] and [c]
			// give [[a, b], [c]], and the picker pair (1, 0) then selects c.
			JSONObject obj = JSON.parseObject(builder.toString());
			JSONArray jsonArray = obj.getJSONArray("data");
			List<QuestionType> be = JSON.parseArray(jsonArray.toJSONString(), QuestionType.class);
			options1Items = be;
			for (int i = 0; i < be.size(); i++) {
				ArrayList<String> list = new ArrayList<>();
				for (int j = 0; j < ((QuestionType) be.get(i)).getThrees().size(); j++) {
					list.add(((QuestionType) be.get(i)).getThrees().get(j));
				}
				options2Items.add(list);
			}
		}
	}

	/**
	 * resultCode -1 is Activity.RESULT_OK, so cancelled or failed results are ignored. Request
	 * codes: REQ_IMAGE for the multi-select gallery, 1 for a camera photo, 2 for the system picker
	 * and 1002 for the preview screen that can delete images.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == -1) {
			if (requestCode == REQ_IMAGE) {
				// The picker's selection is read from its shared singleton instance, not from the
				// intent, and is appended to both images and the adapter.
				List<ImageItem> selectItems = AndroidImagePicker.getInstance().getSelectedImages();
				images.addAll(selectItems);
				adapter.addAll(selectItems);
				adapter.notifyDataSetChanged();
				gridview.refreshDrawableState();
				if (images.size() >= MAX_SELECT_COUNT) {
					//选择图片数已达到最大数
					add_work_order_img.setVisibility(View.GONE);
				}
			} else if (requestCode == 1) {
				// The camera result intent is not used. The path is the one CapturePhoto stored
				// when it started the camera.
				this.path = capture.getmCurrentPhotoPath();
				ImageItem imageItem = new ImageItem(this.path, "", 0);
				images.add(imageItem);
				adapter.add(imageItem);
				adapter.notifyDataSetChanged();
				gridview.refreshDrawableState();
				if (images.size() >= MAX_SELECT_COUNT) {
					//选择图片数已达到最大数
					add_work_order_img.setVisibility(View.GONE);
				}
			} else if (requestCode == 2) {
				// A missing URI is skipped without a message, so nothing is added.
				Uri originalUri = data.getData(); // 获得图片的uri
				if (originalUri != null) {
					this.path = PicConvertUtil.getPath(act, originalUri);
					ImageItem mImageItem = new ImageItem(this.path, "", 0);
					images.add(mImageItem);
					adapter.add(mImageItem);
					adapter.notifyDataSetChanged();
					gridview.refreshDrawableState();
					if (images.size() >= MAX_SELECT_COUNT) {
						//选择图片数已达到最大数
						add_work_order_img.setVisibility(View.GONE);
					}
				}
			} else if (requestCode == 1002) {
				// The preview screen returns the paths that remain after the user deleted some in
				// it.
				ArrayList<String> finnalImages = data.getStringArrayListExtra("images");
				removeImages(finnalImages);
			}
		}
	}

	private List<QuestionType> options1Items = new ArrayList<>();
	private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();

	/**
	 * Remember the last picked indexes so the next time checkWorkType opens, the picker starts on
	 * the previous choice.
	 */
	private int option1 = 0;
	private int option2 = 0;
	OptionsPickerView pvOptions;
	//一级目录
	String firstLevel = "问题单";
	private String second;//二级
	private String three;//三级
	//二级目录
	String secondLevel;
	//三级目录
	String thirdLevel;
	//备注
	String woRemark;

	//问题类别
	public void checkWorkType() {
		// Opens a two-column picker. Column one holds the QuestionType entries and column two the
		// third-level strings at the same index.
		pvOptions = new OptionsPickerBuilder(AddWorkOrderActivity.this, new OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int options2, int options3,View v) {
				//返回的分别是三个级别的选中位置
				second= options1Items.get(options1).getPickerViewText();
				three = options2Items.get(options1).get(options2);
				work_order_type.setText(second+"-"+three);
				option1 = options1;
				option2 = options2;
				updateWorkOrderType(three);
			}
		})
				.setDividerColor(Color.TRANSPARENT)
				.setTextColorCenter(Color.BLACK) //设置选中项文字颜色
				.setContentTextSize(20)
				.setCancelText("取消") //取消按钮文字
				.setSubmitText("确认")//确认按钮文字
				.setOutSideCancelable(false)
				.build();
		pvOptions.setPicker(options1Items, options2Items);
		//设置默认选中的三级项目
		pvOptions.setSelectOptions(option1,option2);
		pvOptions.show();
	}

	@ViewInject(R.id.work_order_type)
	private EditText work_order_type;

	// 费用类别
	private String moneyType="";
	List<String> moneyTypes= new ArrayList<>();
	OptionsPickerView select1;

	@ViewInject(R.id.tv_date_arrival)
	private EditText tv_date_arrival;

	/**
	 * Reused buffer that holds image paths for the preview intent. It is cleared before each use.
	 */
	List<String> list=new ArrayList<>();

	/**
	 * Requires a third-level category; otherwise it shows a toast and stops. It then builds
	 * woRemark from label and answer pairs joined by " # ". For example, pickup damage with both
	 * switches on and cost 50 gives 是否可以异常签收:是 # 是否可以维修：是 # 维修费用：50. A validation failure returns
	 * before submit, so nothing is sent.
	 */
	public void addWorkOrder() {
		if (TextUtils.isEmpty(three)) {
			OtherUtils.showShortToastInAnyThread(act, "请先选择服务类型!", 2000);
			return;
		}
		//二级目录
		secondLevel = second;
		//问题类型三级目录
		thirdLevel = three;
		/** 问题单备注
		 * */
		StringBuffer woRemarkBuffer = new StringBuffer();
		if ("提货破损".equals(three)) {
			woRemarkBuffer.append("是否可以异常签收:");
			if (work_order_switch1.isChecked()) {
				woRemarkBuffer.append("是");
				woRemarkBuffer.append(" # ");
				woRemarkBuffer.append("是否可以维修：");
				if (work_order_switch2.isChecked()) {
					woRemarkBuffer.append("是");
					woRemarkBuffer.append(" # ");
					woRemarkBuffer.append("维修费用：");
					String cost = work_order_edittext1.getText().toString().trim();
					if (TextUtils.isEmpty(cost)) {
						woRemarkBuffer.append("0");
					}else {
						// Accepts only positive whole numbers without a leading zero. "120"
						// passes, while "0", "012" and "1.5" are rejected with a toast. An empty
						// field is written as 0 instead.
						Pattern intPattern=Pattern.compile("^[1-9][0-9]*$");
						if (!intPattern.matcher(cost).matches()){
							OtherUtils.showShortToastInAnyThread(act, "维修费用只能填写数字", 2000);
							return;
						}
						woRemarkBuffer.append(cost);
					}
				} else {
					woRemarkBuffer.append("否");
				}
			} else {
				woRemarkBuffer.append("否");
			}
		} else if ("提货少件".equals(three)) {
			woRemarkBuffer.append("是否可以异常签收:");
			if (work_order_switch3.isChecked()) {
				woRemarkBuffer.append("是");
			} else {
				woRemarkBuffer.append("否");
			}
		}else if ("垫付费用".equals(three)) {
            woRemarkBuffer.append("费用类别：");
            woRemarkBuffer.append(moneyType);
            woRemarkBuffer.append(" # ");
            woRemarkBuffer.append("费用金额：");
			// The same amount rule as above applies. An empty field becomes 0, and anything that
			// is not a positive whole number stops the submission.
			String cost = work_order_edittext2.getText().toString().trim();
			if (TextUtils.isEmpty(cost)) {
				woRemarkBuffer.append("0");
			}else {
				Pattern intPattern=Pattern.compile("^[1-9][0-9]*$");
				if (!intPattern.matcher(cost).matches()){
					OtherUtils.showShortToastInAnyThread(act, "费用金额只能填写数字", 2000);
					return;
				}
				woRemarkBuffer.append(cost);
			}
		}else if ("拆包破损".equals(three)) {
			woRemarkBuffer.append("顾客是否收货：");
			if (work_order_switch4.isChecked()) {
				woRemarkBuffer.append("是");
				woRemarkBuffer.append(" # ");
				woRemarkBuffer.append("是否同意维修：");
				if (work_order_switch5.isChecked()) {
					woRemarkBuffer.append("是");
					woRemarkBuffer.append(" # ");
					woRemarkBuffer.append("是否会维修：");
					if (work_order_switch6.isChecked()) {
						woRemarkBuffer.append("是");
						woRemarkBuffer.append(" # ");
						woRemarkBuffer.append("维修费用：");
						String cost = work_order_edittext3.getText().toString().trim();
						if (TextUtils.isEmpty(cost)) {
							woRemarkBuffer.append("0");
						}else {
							Pattern intPattern=Pattern.compile("^[1-9][0-9]*$");
							if (!intPattern.matcher(cost).matches()){
								OtherUtils.showShortToastInAnyThread(act, "维修费用只能填写数字", 2000);
								return;
							}
							woRemarkBuffer.append(cost);
						}
					} else {
						woRemarkBuffer.append("否");
					}
				} else {
					woRemarkBuffer.append("否");
				}
			} else {
				woRemarkBuffer.append("否");
			}
		}else if ("拆包少件".equals(three)) {
			woRemarkBuffer.append("顾客是否收货：");
			if (work_order_switch7.isChecked()) {
				woRemarkBuffer.append("是");
			} else {
				woRemarkBuffer.append("否");
			}
            woRemarkBuffer.append(" # ");
            woRemarkBuffer.append("少什么东西：");
            String cost = work_order_edittext4.getText().toString().trim();
            woRemarkBuffer.append(cost);
        }else if ("安装破损".equals(three)||"产品工艺问题".equals(three)) {
            woRemarkBuffer.append("顾客是否收货：");
            if (work_order_switch8.isChecked()) {
                woRemarkBuffer.append("是");
                woRemarkBuffer.append(" # ");
                woRemarkBuffer.append("顾客是否同意维修或赔偿：");
                if (work_order_switch9.isChecked()) {
                    woRemarkBuffer.append("是");
                    woRemarkBuffer.append(" # ");
                    woRemarkBuffer.append("是否可以维修：");
                    if (work_order_switch10.isChecked()) {
                        woRemarkBuffer.append("是");
                        woRemarkBuffer.append(" # ");
                        woRemarkBuffer.append("是否需要补件：");
                        if (work_order_switch11.isChecked()) {
                            woRemarkBuffer.append("是");
                            woRemarkBuffer.append(" # ");
                            woRemarkBuffer.append("补件需要什么：");
                            String cost = work_order_edittext5.getText().toString().trim();
                            if (StringUtils.isBlank(cost)) {
                                woRemarkBuffer.append("无");
                            }else {
                                woRemarkBuffer.append(cost);
                            }
                        }else {
                            woRemarkBuffer.append("否");
                        }
                    } else {
                        woRemarkBuffer.append("否");
                    }
                } else {
                    woRemarkBuffer.append("否");
                }
            }else {
                woRemarkBuffer.append("否");
            }
        } else if ("暂不收货".equals(second)) {
			String date = tv_date_arrival.getText().toString().trim();
			// The date must be set, and the placeholder prompt counts as not set. Under this group
			// the 其他 category also requires a description.
			if (TextUtils.isEmpty(date) || "请选择预计收货时间".equals(date)) {
				OtherUtils.showShortToastInAnyThread(act, "请选择预计收货时间", 2000);
				return;
			}
			if ("其他".equals(three)) {
				if (TextUtils.isEmpty(work_order_desc.getText().toString().trim())) {
					OtherUtils.showShortToastInAnyThread(act, "请填写备注", 2000);
					return;
				}
			}
			woRemarkBuffer.append("预计收货时间：");
			woRemarkBuffer.append(tv_date_arrival.getText().toString());
		}
		// The free description is appended after a space for every category when it is not blank.
		// With no category branch matched, it becomes the whole remark.
		String desc = work_order_desc.getText().toString().trim();
		if (!StringUtils.isBlank(desc)){
			woRemarkBuffer.append(" " + desc);
		}
		woRemark = woRemarkBuffer.toString();
		submit();
	}

	/**
	 * Resets the form by hiding all seven panels and restoring the default hint, then reveals the
	 * panel, or for some categories the image tile, that matches the chosen third-level name.
	 */
	public void updateWorkOrderType(String three) {
		add_work_order_layout1.setVisibility(View.GONE);
		add_work_order_layout2.setVisibility(View.GONE);
		add_work_order_layout3.setVisibility(View.GONE);
		add_work_order_layout4.setVisibility(View.GONE);
		add_work_order_layout5.setVisibility(View.GONE);
		add_work_order_layout6.setVisibility(View.GONE);
		add_work_order_layout7.setVisibility(View.GONE);
		work_order_desc.setHint("请输入问题描述");
		// 其他 shows the date panel only under the 暂不收货 group. Under any other group it shows no
		// panel.
		if ("其他".equals(three) && "暂不收货".equals(second)) {
			add_work_order_layout7.setVisibility(View.VISIBLE);
		} else if ("家里装修".equals(three)) {
			add_work_order_layout7.setVisibility(View.VISIBLE);
		} else if ("货发早了".equals(three)) {
			add_work_order_layout7.setVisibility(View.VISIBLE);
		} else if ("外地出差".equals(three)) {
			add_work_order_layout7.setVisibility(View.VISIBLE);
		} else if ("提货破损".equals(three)) {
			add_work_order_layout1.setVisibility(View.VISIBLE);
		} else if ("提货少件".equals(three)) {
			work_order_desc.setHint("请备注少件数量及商品名称；无法异常请勿提货");
			add_work_order_layout2.setVisibility(View.VISIBLE);
		}else if ("垫付费用".equals(three)) {
            add_work_order_layout3.setVisibility(View.VISIBLE);
        } else if ("提货无货".equals(three)) {
			// These categories show the image tile directly instead of a panel, and they ignore
			// the image-count limit here.
			add_work_order_img.setVisibility(View.VISIBLE);
		}else if ("拆包破损".equals(three)) {
			add_work_order_layout4.setVisibility(View.VISIBLE);
		} else if ("拆包少件".equals(three)) {
			add_work_order_layout5.setVisibility(View.VISIBLE);
		} else if ("安装破损".equals(three)) {
			add_work_order_layout6.setVisibility(View.VISIBLE);
		} else if ("产品工艺问题".equals(three)) {
			add_work_order_layout6.setVisibility(View.VISIBLE);
		} else if ("搬楼费".equals(three)) {
            add_work_order_img.setVisibility(View.VISIBLE);
        }else if ("空跑费".equals(three)) {
            add_work_order_img.setVisibility(View.VISIBLE);
        }else if ("商品信息不符".equals(three)) {
        }
	}

	/**
	 * 添加图片的监听
	 *
	 */
	class itemsOnClick implements View.OnClickListener {

		/**
		 * The value passed to the constructor is replaced in onClick by the request code of the
		 * chosen source, 1, 2 or REQ_IMAGE, before anything is launched.
		 */
		private int requestCode;

		itemsOnClick(int requestCode) {
			this.requestCode = requestCode;
		}

		@Override
		public void onClick(View v) {

			// Handles the popup's camera and album buttons and dismisses the popup after
			// launching. Other ids are ignored, and the popup stays open.
			switch (v.getId()) {

				// 拍照
				case 2131297814:
					// With no image storage location found, the camera is not started and the
					// popup stays open.
					if (OtherUtils.getImageFileLocation()==null){
						OtherUtils.showShortToastInAnyThread(act,"未检测到内存卡,无法拍照");
						return;
					}
					// Code 1 is used both for the capture request and for the branch in
					// onActivityResult that reads the photo path.
					this.requestCode = 1;
					capture.dispatchTakePictureIntent(this.requestCode, this.requestCode);
					uimp.dismiss();
					break;
				// 从相册选择
				case 2131297852:
					// When the device check in OtherUtils returns true, the system picker is used
					// with code 2 and returns a single URI. Otherwise the multi-select gallery is
					// opened with REQ_IMAGE.
					if (OtherUtils.getVivoAndOppo()) {
						this.requestCode = 2;
						capture.dispatchTakePictureIntent(this.requestCode, this.requestCode);
						uimp.dismiss();
					} else {
						intent = new Intent();
						this.requestCode = REQ_IMAGE;
						AndroidImagePicker.getInstance().setSelectMode(1);
						AndroidImagePicker.getInstance().setShouldShowCamera(false);
						// The limit is the remaining room. With two images already chosen, the
						// gallery allows four more.
						AndroidImagePicker.getInstance().setSelectLimit(MAX_SELECT_COUNT - images.size());
						intent.setClass(context, ImagesGridActivity.class);
						startActivityForResult(intent, this.requestCode);
						uimp.dismiss();
					}
					break;
				default:
					break;

			}

		}

	}

	/**
	 * A deletion is detected only by a change in count. The items kept are those in images whose
	 * path is in the returned list, in their original order, and images and the adapter are then
	 * rebuilt from that filtered list.
	 */
	public void removeImages(List<String> finnalImages){
		//如果前后数据大小不等,说明发生了删除
		if (finnalImages.size()!=images.size()){
			List<ImageItem> imageItemList=new ArrayList<>();
			//取筛选后的集合
			for (ImageItem image:images){
				if (finnalImages.contains(image.path)){
					imageItemList.add(image);
				}
			}
			adapter.clear();
			images.clear();
			images.addAll(imageItemList);
			adapter.addAll(images);
			adapter.notifyDataSetChanged();
			gridview.refreshDrawableState();
			// After a deletion the count is below the limit again, so the add tile comes back.
			if (images.size()<MAX_SELECT_COUNT){
				add_work_order_img.setVisibility(View.VISIBLE);
			}
		}

	}

	/**
	 * 提交
	 */
	public void submit() {
		// Request body for the add-problem endpoint. The token field comes from the inherited
		// token value, and the level fields come from the values addWorkOrder just stored.
		RequestParams params = new RequestParams();
		params.addBodyParameter("token", token);
		params.addBodyParameter("ordNo", ordNo);
		params.addBodyParameter("woRemark", woRemark);
		params.addBodyParameter("firstLevel", firstLevel);
		params.addBodyParameter("secondLevel", secondLevel);
		params.addBodyParameter("thirdLevel", thirdLevel);

		// All six file fields are always sent. The first n hold images scaled by
		// PicConvertUtil.Scal and the rest hold empty strings. With three images, file1 to file3
		// carry images and file4 to file6 are empty. Only the first six entries are ever sent.
		if (images.size() > 5) {
			params.addBodyParameter("file1", PicConvertUtil.Scal(images.get(0).path,context));
			params.addBodyParameter("file2", PicConvertUtil.Scal(images.get(1).path,context));
			params.addBodyParameter("file3", PicConvertUtil.Scal(images.get(2).path,context));
			params.addBodyParameter("file4", PicConvertUtil.Scal(images.get(3).path,context));
			params.addBodyParameter("file5", PicConvertUtil.Scal(images.get(4).path,context));
			params.addBodyParameter("file6", PicConvertUtil.Scal(images.get(5).path,context));
		}else if (images.size()>4){
			params.addBodyParameter("file1", PicConvertUtil.Scal(images.get(0).path,context));
			params.addBodyParameter("file2", PicConvertUtil.Scal(images.get(1).path,context));
			params.addBodyParameter("file3", PicConvertUtil.Scal(images.get(2).path,context));
			params.addBodyParameter("file4", PicConvertUtil.Scal(images.get(3).path,context));
			params.addBodyParameter("file5", PicConvertUtil.Scal(images.get(4).path,context));
			params.addBodyParameter("file6", "");
		}else if (images.size()>3){
			params.addBodyParameter("file1", PicConvertUtil.Scal(images.get(0).path,context));
			params.addBodyParameter("file2", PicConvertUtil.Scal(images.get(1).path,context));
			params.addBodyParameter("file3", PicConvertUtil.Scal(images.get(2).path,context));
			params.addBodyParameter("file4", PicConvertUtil.Scal(images.get(3).path,context));
			params.addBodyParameter("file5", "");
			params.addBodyParameter("file6", "");
		}else if (images.size()>2){
			params.addBodyParameter("file1", PicConvertUtil.Scal(images.get(0).path,context));
			params.addBodyParameter("file2", PicConvertUtil.Scal(images.get(1).path,context));
			params.addBodyParameter("file3", PicConvertUtil.Scal(images.get(2).path,context));
			params.addBodyParameter("file4", "");
			params.addBodyParameter("file5", "");
			params.addBodyParameter("file6", "");
		}else if (images.size()>1){
			params.addBodyParameter("file1", PicConvertUtil.Scal(images.get(0).path,context));
			params.addBodyParameter("file2", PicConvertUtil.Scal(images.get(1).path,context));
			params.addBodyParameter("file3", "");
			params.addBodyParameter("file4", "");
			params.addBodyParameter("file5", "");
			params.addBodyParameter("file6", "");
		}else if (images.size()>0){
			params.addBodyParameter("file1", PicConvertUtil.Scal(images.get(0).path,context));
			params.addBodyParameter("file2", "");
			params.addBodyParameter("file3", "");
			params.addBodyParameter("file4", "");
			params.addBodyParameter("file5", "");
			params.addBodyParameter("file6", "");
		}else {
			params.addBodyParameter("file1", "");
			params.addBodyParameter("file2", "");
			params.addBodyParameter("file3", "");
			params.addBodyParameter("file4", "");
			params.addBodyParameter("file5", "");
			params.addBodyParameter("file6", "");
		}

		// The post runs asynchronously. The progress dialog shows in onStart and is dismissed in
		// onSuccess or onError.
		HBXHttpClient.post(UrlConfig.addWorkOrderUrl, params, new HBXHttpCommonCallback<String>() {

			@Override
			public void onCancelled(Callback.CancelledException cex) {
				super.onCancelled(cex);
			}

			@Override
			public void onError(Throwable throwable, boolean isOnCallback) {
				super.onError(throwable, isOnCallback);
				// The dialog is dismissed before the retry toast so the user can submit again.
				CustomProgressDialog.dismissDialog(progressDialog);
				OtherUtils.showShortToast(act,"由于网络延迟,提交失败,请重试!");
			}

			@Override
			public void onFinished() {
				super.onFinished();
			}

			@Override
			public void onStart() {
				super.onStart();
				progressDialog.show();
			}

			/** 成功接收到服务器给的参数
			 * 对数据进行处理
			 * */
			@Override
			public void onSuccess(String result) {
				super.onSuccess(result);
				CustomProgressDialog.dismissDialog(progressDialog);
				OtherUtils.logTestInfo(TAG,result);
				try{
					JSONObject json=JSONObject.parseObject(result);
					// The server signals success with code "0". It then shows a toast, posts a
					// UserEventofear event so other screens can react, returns RESULT_OK to the
					// caller and closes. Any other code shows the server's msg text and keeps the
					// form.
					if ("0".equals(json.getString("code"))) {
						OtherUtils.showShortToastInAnyThread(act,"提交问题成功，请等待星河客服回复",2000);
						Intent intent = new Intent();
						EventBus.getDefault().post(new UserEventofear("msg"));
						setResult(Activity.RESULT_OK,intent);
						finish();
					}else {
						OtherUtils.showShortToastInAnyThread(act,json.getString("msg"),2000);
					}
				}catch (Exception e){
					OtherUtils.showShortToastInAnyThread(act,"由于网络延迟,提交失败,请重试!",2000);
				}

			}

		}, true);
	}
	/**
	 * Log tag used when the raw server response is logged in onSuccess.
	 */
	private static final String TAG = "AddWorkOrderActivity";
}
