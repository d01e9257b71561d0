/*
 * Maps each name to a distinct int constant, so other code can pass a fixed number wherever a bare
 * int identifier is expected while writing a readable name in its place. The class only holds
 * data: a private constructor stops instances, and every field is a static final int set from a
 * literal, so readers use R$id.name with no shared state and no call order. Values start at
 * 0x7f090000 and rise by exactly one per field in source order, ending at 0x7f0906ea, so the 1771
 * fields never share a value. Fields appear in ASCII order of their names, which is why
 * uppercase-led names come first and why numeric suffixes do not sort numerically.
 */
package com.app.redshirt;

/**
 * Declared final and given only a private constructor, so it can be neither subclassed nor
 * instantiated. The $ is an ordinary identifier character here, so callers must spell the class
 * name exactly as R$id, and every field is reached through that name with no object involved.
 */
public final class R$id {
  /**
   * The only constructor, and private, which keeps the compiler from adding a public no-argument
   * one; with every member static there is never a reason to create an instance, and nothing
   * outside this class can do so.
   */
  private R$id() {}

  /**
   * Lowest value, 0x7f090000 (decimal 2131296256). Every later field equals this base plus its
   * zero-based position in the list, so BOTTOM_END at position 1 is 0x7f090001 and zhuanxiang at
   * position 1770 (0x6ea) is 0x7f0906ea. All values stay below Integer.MAX_VALUE, 2147483647, so
   * they are positive and compare the same as signed or unsigned ints.
   */
  public static final int ALT=0x7f090000;

  /**
   * Each field is a static final int set from a literal, which makes it a constant variable in
   * Java: the compiler copies the number into every class that reads it. Changing a value here
   * therefore has no effect on already compiled readers until they are compiled again, so a number
   * and its users must be rebuilt together.
   */
  public static final int BOTTOM_END=0x7f090001;

  public static final int BOTTOM_START=0x7f090002;

  /**
   * BOTTOM_END and BOTTOM_START come before this name because their second character 'O' (0x4F) is
   * lower than 'a' (0x61); the order is by character code, not case-blind, so
   * BaseQuickAdapter_databinding_support lands at 0x7f090003.
   */
  public static final int BaseQuickAdapter_databinding_support=0x7f090003;

  public static final int BaseQuickAdapter_dragging_support=0x7f090004;

  public static final int BaseQuickAdapter_swiping_support=0x7f090005;

  /**
   * The four BaseQuickAdapter_ names share a prefix and then sort by the following letter, d, d,
   * s, v, with dragging before swiping; that gives them 0x7f090003 through 0x7f090006 in that
   * order, with no gaps between them.
   */
  public static final int BaseQuickAdapter_viewholder_support=0x7f090006;

  public static final int CTRL=0x7f090007;

  /**
   * CTRL (0x7f090007) precedes Center (0x7f090008) because the second characters compare 'T'
   * (0x54) against 'e' (0x65). This Center is distinct from lowercase center at 0x7f090130;
   * identifiers are case sensitive, so mixing them up still compiles but yields another number.
   */
  public static final int Center=0x7f090008;

  public static final int Default=0x7f090009;

  public static final int FUNCTION=0x7f09000a;

  public static final int Hide=0x7f09000b;

  /**
   * InspectionVideo (0x7f09000c) comes before Inspection_layout (0x7f09000d) because 'V' (0x56) is
   * lower than '_' (0x5F), so a camel-case continuation sorts ahead of an underscore continuation
   * of the same stem.
   */
  public static final int InspectionVideo=0x7f09000c;

  public static final int Inspection_layout=0x7f09000d;

  public static final int Inspection_text=0x7f09000e;

  /**
   * Left is 0x7f09000f while lowercase left is 0x7f090310. The two names differ only in case, so a
   * caller holding one cannot compare it against the other and expect a match.
   */
  public static final int Left=0x7f09000f;

  public static final int META=0x7f090010;

  /**
   * META (0x7f090010) precedes MessageTips (0x7f090011) because the second characters are 'E'
   * (0x45) and 'e' (0x65), and every uppercase letter sorts below every lowercase one.
   */
  public static final int MessageTips=0x7f090011;

  public static final int ReportText=0x7f090012;

  /**
   * ReportText precedes RequiredTip because "Rep" and "Req" differ at 'p' (0x70) below 'q' (0x71),
   * giving 0x7f090012 and 0x7f090013; Right then follows at 0x7f090014 because 'i' is above 'e'.
   */
  public static final int RequiredTip=0x7f090013;

  /**
   * Right is 0x7f090014, distinct from lowercase right at 0x7f0904bb; as with Left and Center, the
   * uppercase form sits in the first block of values and the lowercase form far later.
   */
  public static final int Right=0x7f090014;

  public static final int SHIFT=0x7f090015;

  /**
   * SHIFT, SYM and SystemInformationText sort by their second characters 'H' (0x48), 'Y' (0x59)
   * and 'y' (0x79), so SYM is 0x7f090016 and the SystemInformation pair follow at 0x7f090017 and
   * 0x7f090018.
   */
  public static final int SYM=0x7f090016;

  public static final int SystemInformationText=0x7f090017;

  public static final int SystemInformationView=0x7f090018;

  public static final int TOP_END=0x7f090019;

  /**
   * TOP_END and TOP_START precede Translucence and Transparent because "TO" beats "Tr" with 'O'
   * (0x4F) below 'r' (0x72); Translucence then precedes Transparent because 'l' is below 'p'.
   */
  public static final int TOP_START=0x7f09001a;

  public static final int Translucence=0x7f09001b;

  public static final int Transparent=0x7f09001c;

  /**
   * Unresolved, at 0x7f09001d, is the last of the uppercase-led names. Since 'Z' (0x5A) is below
   * 'a' (0x61), every uppercase-led name sorts before any lowercase-led one, so the 30 fields from
   * ALT to here fill 0x7f090000 through 0x7f09001d.
   */
  public static final int Unresolved=0x7f09001d;

  /**
   * First lowercase-led name, at 0x7f09001e. It precedes abfl_dialog_content because "abfl_de" and
   * "abfl_di" differ at 'e' (0x65) below 'i' (0x69).
   */
  public static final int abfl_detect_layout=0x7f09001e;

  public static final int abfl_dialog_content=0x7f09001f;

  public static final int abfl_dialog_content_text=0x7f090020;

  public static final int abfl_dialog_negative_btn=0x7f090021;

  public static final int abfl_dialog_positive_btn=0x7f090022;

  /**
   * Placed after abfl_dialog_positive_btn because 'w' (0x77) is above 'p' (0x70); fields are
   * ordered by the full name, so a shared stem does not keep related-looking names next to one
   * another.
   */
  public static final int abfl_dialog_widget_detectaction=0x7f090023;

  public static final int abfl_widget_camera=0x7f090024;

  public static final int abfl_widget_camera_surface=0x7f090025;

  /**
   * abfl_widget_da_actionGuidance (0x7f090026) precedes its _desc and _image forms because a name
   * that is a prefix of another always sorts first; the shorter string runs out before any
   * character differs.
   */
  public static final int abfl_widget_da_actionGuidance=0x7f090026;

  public static final int abfl_widget_da_actionGuidance_desc=0x7f090027;

  public static final int abfl_widget_da_actionGuidance_image=0x7f090028;

  public static final int abfl_widget_da_imageImmediateGuidance=0x7f090029;

  public static final int abfl_widget_da_mainPrompt=0x7f09002a;

  public static final int abfl_widget_da_maskview=0x7f09002b;

  public static final int abfl_widget_da_maskview_blurview=0x7f09002c;

  public static final int abfl_widget_da_textImmediateGuidance=0x7f09002d;

  public static final int abfl_widget_da_textImmediateGuidance_text=0x7f09002e;

  /**
   * The abfl_widget_da_ group fills 0x7f090026 through 0x7f090034, ending with the waiting
   * entries, which sort by their suffix: the bare waiting name first, then _image, _scan,
   * _scan_line, _scan_mask and _text.
   */
  public static final int abfl_widget_da_waiting=0x7f09002f;

  public static final int abfl_widget_da_waiting_image=0x7f090030;

  public static final int abfl_widget_da_waiting_scan=0x7f090031;

  public static final int abfl_widget_da_waiting_scan_line=0x7f090032;

  public static final int abfl_widget_da_waiting_scan_mask=0x7f090033;

  public static final int abfl_widget_da_waiting_text=0x7f090034;

  /**
   * abfl_widget_dar_back_btn (0x7f090035) follows every abfl_widget_da_ name because after
   * "abfl_widget_da" the next characters are '_' (0x5F) and 'r' (0x72), and the underscore is
   * lower.
   */
  public static final int abfl_widget_dar_back_btn=0x7f090035;

  public static final int abfl_widget_dar_btn=0x7f090036;

  public static final int abfl_widget_dar_content=0x7f090037;

  public static final int abfl_widget_dar_icon=0x7f090038;

  public static final int abfl_widget_dar_other_btn=0x7f090039;

  public static final int abfl_widget_dar_title=0x7f09003a;

  /**
   * abfl_widget_detectaction (0x7f09003b) comes after the dar_ group because "da" and "de" differ
   * at 'a' below 'e'; its result variant follows at 0x7f09003c because it has this name as its
   * prefix.
   */
  public static final int abfl_widget_detectaction=0x7f09003b;

  public static final int abfl_widget_detectactionresult=0x7f09003c;

  /**
   * The dialog_da_ names echo the da_ names but are separate constants with their own values.
   * abfl_widget_da_mainPrompt is 0x7f09002a and abfl_widget_dialog_da_mainPrompt is 0x7f090041, a
   * gap of 0x17, yet da_textImmediateGuidance at 0x7f09002d and its dialog form at 0x7f090045
   * differ by 0x18, so no fixed offset turns one set into the other.
   */
  public static final int abfl_widget_dialog_da_actionGuidance=0x7f09003d;

  public static final int abfl_widget_dialog_da_actionGuidance_desc=0x7f09003e;

  public static final int abfl_widget_dialog_da_actionGuidance_image=0x7f09003f;

  public static final int abfl_widget_dialog_da_imageImmediateGuidance=0x7f090040;

  public static final int abfl_widget_dialog_da_mainPrompt=0x7f090041;

  public static final int abfl_widget_dialog_da_maskview=0x7f090042;

  public static final int abfl_widget_dialog_da_maskview_blurview=0x7f090043;

  /**
   * abfl_widget_dialog_da_name (0x7f090044) has no counterpart among the da_ names; this extra
   * entry is what widens the gap between the two sets from 0x17 to 0x18 for every name that sorts
   * after it.
   */
  public static final int abfl_widget_dialog_da_name=0x7f090044;

  public static final int abfl_widget_dialog_da_textImmediateGuidance=0x7f090045;

  public static final int abfl_widget_dialog_da_textImmediateGuidance_text=0x7f090046;

  public static final int abfl_widget_dialog_da_waiting=0x7f090047;

  public static final int abfl_widget_dialog_da_waiting_image=0x7f090048;

  public static final int abfl_widget_dialog_da_waiting_scan=0x7f090049;

  public static final int abfl_widget_dialog_da_waiting_scan_line=0x7f09004a;

  public static final int abfl_widget_dialog_da_waiting_scan_mask=0x7f09004b;

  public static final int abfl_widget_dialog_da_waiting_text=0x7f09004c;

  public static final int abfl_widget_guide=0x7f09004d;

  public static final int abfl_widget_guide_back_btn=0x7f09004e;

  public static final int abfl_widget_guide_btn=0x7f09004f;

  public static final int abfl_widget_guide_copyright=0x7f090050;

  public static final int abfl_widget_guide_icon=0x7f090051;

  public static final int abfl_widget_guide_icon_text=0x7f090052;

  public static final int abfl_widget_guide_subtext=0x7f090053;

  public static final int abfl_widget_guide_text=0x7f090054;

  public static final int abfl_widget_pda_bottom_image=0x7f090055;

  public static final int abfl_widget_pda_image=0x7f090056;

  public static final int abfl_widget_pda_top_image=0x7f090057;

  /**
   * abfl_widget_predetectaction (0x7f090058) follows the three pda_ names because "pd" and "pr"
   * differ at 'd' (0x64) below 'r' (0x72).
   */
  public static final int abfl_widget_predetectaction=0x7f090058;

  public static final int abfl_widget_tb_close=0x7f090059;

  public static final int abfl_widget_tb_close_area=0x7f09005a;

  public static final int abfl_widget_tb_sound_switch=0x7f09005b;

  public static final int abfl_widget_tb_sound_switch_area=0x7f09005c;

  /**
   * abfl_widget_titlebar (0x7f09005d) comes after the four tb_ names because 'b' (0x62) is below
   * 'i' (0x69); tb_close precedes tb_close_area, and tb_sound_switch precedes
   * tb_sound_switch_area, by the prefix rule.
   */
  public static final int abfl_widget_titlebar=0x7f09005d;

  /**
   * After "abnormal_", uppercase continuations come first: LogisticsCharge, NoDelivery and
   * PackDamaged take 0x7f09005e to 0x7f090060, and abnormal_finish follows at 0x7f090061 because
   * 'f' (0x66) is above 'P' (0x50).
   */
  public static final int abnormal_LogisticsCharge=0x7f09005e;

  public static final int abnormal_NoDelivery=0x7f09005f;

  public static final int abnormal_PackDamaged=0x7f090060;

  public static final int abnormal_finish=0x7f090061;

  public static final int abnormal_goodsDamaged=0x7f090062;

  public static final int abnormal_img=0x7f090063;

  public static final int abnormal_remark=0x7f090064;

  /**
   * abnormal_remark1 (0x7f090065) directly follows abnormal_remark (0x7f090064) because the
   * shorter name is its prefix; the digit only lengthens the string.
   */
  public static final int abnormal_remark1=0x7f090065;

  /**
   * about_hbx (0x7f090066) follows all the abnormal_ names because "abn" and "abo" differ at 'n'
   * below 'o', and it precedes the accessibility names because 'b' is below 'c'.
   */
  public static final int about_hbx=0x7f090066;

  public static final int accessibility_action_clickable_span=0x7f090067;

  /**
   * accessibility_custom_action_0 starts a run of 32 names, _0 through _31, filling 0x7f090068 to
   * 0x7f090087. The value is not the base plus the suffix: names sort by character, so _10 to _19
   * sit between _1 and _2.
   */
  public static final int accessibility_custom_action_0=0x7f090068;

  public static final int accessibility_custom_action_1=0x7f090069;

  /**
   * accessibility_custom_action_10 is 0x7f09006a, right after _1 at 0x7f090069, because "_1" is a
   * prefix of "_10" and both come before "_2"; code that computes 0x7f090068 + 10 would land on
   * this field only by coincidence of position, not by design.
   */
  public static final int accessibility_custom_action_10=0x7f09006a;

  public static final int accessibility_custom_action_11=0x7f09006b;

  public static final int accessibility_custom_action_12=0x7f09006c;

  public static final int accessibility_custom_action_13=0x7f09006d;

  public static final int accessibility_custom_action_14=0x7f09006e;

  public static final int accessibility_custom_action_15=0x7f09006f;

  public static final int accessibility_custom_action_16=0x7f090070;

  public static final int accessibility_custom_action_17=0x7f090071;

  public static final int accessibility_custom_action_18=0x7f090072;

  public static final int accessibility_custom_action_19=0x7f090073;

  /**
   * accessibility_custom_action_2 is 0x7f090074, not 0x7f09006a: the ten names _10 to _19 take
   * 0x7f09006a through 0x7f090073 first. Look each one up by name rather than adding an index to
   * the _0 value.
   */
  public static final int accessibility_custom_action_2=0x7f090074;

  public static final int accessibility_custom_action_20=0x7f090075;

  public static final int accessibility_custom_action_21=0x7f090076;

  public static final int accessibility_custom_action_22=0x7f090077;

  public static final int accessibility_custom_action_23=0x7f090078;

  public static final int accessibility_custom_action_24=0x7f090079;

  public static final int accessibility_custom_action_25=0x7f09007a;

  public static final int accessibility_custom_action_26=0x7f09007b;

  public static final int accessibility_custom_action_27=0x7f09007c;

  public static final int accessibility_custom_action_28=0x7f09007d;

  public static final int accessibility_custom_action_29=0x7f09007e;

  /**
   * accessibility_custom_action_3 is 0x7f09007f, after _2 and the ten names _20 to _29 (0x7f090075
   * to 0x7f09007e); _30 and _31 then follow at 0x7f090080 and 0x7f090081.
   */
  public static final int accessibility_custom_action_3=0x7f09007f;

  public static final int accessibility_custom_action_30=0x7f090080;

  public static final int accessibility_custom_action_31=0x7f090081;

  public static final int accessibility_custom_action_4=0x7f090082;

  public static final int accessibility_custom_action_5=0x7f090083;

  public static final int accessibility_custom_action_6=0x7f090084;

  public static final int accessibility_custom_action_7=0x7f090085;

  public static final int accessibility_custom_action_8=0x7f090086;

  /**
   * accessibility_custom_action_9 is the last of the 32 at 0x7f090087, since _4 through _9 have no
   * two-digit siblings and so occupy 0x7f090082 to 0x7f090087 in numeric order.
   */
  public static final int accessibility_custom_action_9=0x7f090087;

  public static final int account_security=0x7f090088;

  public static final int action=0x7f090089;

  /**
   * action0 (0x7f09008a) lands between action (0x7f090089) and action_bar (0x7f09008b) because the
   * digit '0' (0x30) is below '_' (0x5F).
   */
  public static final int action0=0x7f09008a;

  public static final int action_bar=0x7f09008b;

  public static final int action_bar_activity_content=0x7f09008c;

  public static final int action_bar_container=0x7f09008d;

  public static final int action_bar_root=0x7f09008e;

  public static final int action_bar_spinner=0x7f09008f;

  public static final int action_bar_subtitle=0x7f090090;

  public static final int action_bar_title=0x7f090091;

  public static final int action_container=0x7f090092;

  public static final int action_context_bar=0x7f090093;

  public static final int action_divider=0x7f090094;

  public static final int action_image=0x7f090095;

  public static final int action_menu_divider=0x7f090096;

  public static final int action_menu_presenter=0x7f090097;

  public static final int action_mode_bar=0x7f090098;

  public static final int action_mode_bar_stub=0x7f090099;

  public static final int action_mode_close_button=0x7f09009a;

  public static final int action_settings=0x7f09009b;

  public static final int action_text=0x7f09009c;

  /**
   * actions (0x7f09009d) follows every action_ name because "action_" and "actions" differ at '_'
   * (0x5F) below 's' (0x73).
   */
  public static final int actions=0x7f09009d;

  public static final int activity_chooser_view_content=0x7f09009e;

  public static final int add=0x7f09009f;

  /**
   * addMark_btn (0x7f0900a0) sits after add but before add_deposit because 'M' (0x4D) is below '_'
   * (0x5F); the camel-case forms of a stem always sort ahead of its underscore forms.
   */
  public static final int addMark_btn=0x7f0900a0;

  public static final int addMark_layout=0x7f0900a1;

  public static final int add_deposit=0x7f0900a2;

  public static final int add_finish_img=0x7f0900a3;

  public static final int add_return_img=0x7f0900a4;

  public static final int add_sign_img=0x7f0900a5;

  public static final int add_video=0x7f0900a6;

  public static final int add_video_img=0x7f0900a7;

  public static final int add_work_order=0x7f0900a8;

  public static final int add_work_order_btn=0x7f0900a9;

  public static final int add_work_order_cancel_btn=0x7f0900aa;

  public static final int add_work_order_img=0x7f0900ab;

  /**
   * add_work_order_layout1 to layout7 fill 0x7f0900ac to 0x7f0900b2 in numeric order only because
   * every suffix is a single digit; a two-digit suffix such as 10 would sort between 1 and 2.
   */
  public static final int add_work_order_layout1=0x7f0900ac;

  public static final int add_work_order_layout2=0x7f0900ad;

  public static final int add_work_order_layout3=0x7f0900ae;

  public static final int add_work_order_layout4=0x7f0900af;

  public static final int add_work_order_layout5=0x7f0900b0;

  public static final int add_work_order_layout6=0x7f0900b1;

  public static final int add_work_order_layout7=0x7f0900b2;

  public static final int address=0x7f0900b3;

  public static final int agreement=0x7f0900b4;

  public static final int alertTitle=0x7f0900b5;

  /**
   * ali_pay_icon (0x7f0900b6) precedes alipay (0x7f0900b7) because after "ali" the characters are
   * '_' and 'p', and '_' (0x5F) is the lower.
   */
  public static final int ali_pay_icon=0x7f0900b6;

  public static final int alipay=0x7f0900b7;

  public static final int all=0x7f0900b8;

  public static final int allsize_textview=0x7f0900b9;

  public static final int always=0x7f0900ba;

  public static final int amendment_reason=0x7f0900bb;

  public static final int ampm=0x7f0900bc;

  public static final int anonymous=0x7f0900bd;

  public static final int appeal=0x7f0900be;

  public static final int appeal_button=0x7f0900bf;

  public static final int appeal_content=0x7f0900c0;

  public static final int appeal_img_text=0x7f0900c1;

  public static final int appeal_part=0x7f0900c2;

  public static final int appeal_part_title=0x7f0900c3;

  public static final int appeal_reason=0x7f0900c4;

  /**
   * appointmentStatus (0x7f0900c5) precedes appointment_button (0x7f0900c6) because 'S' (0x53) is
   * below '_' (0x5F).
   */
  public static final int appointmentStatus=0x7f0900c5;

  public static final int appointment_button=0x7f0900c6;

  public static final int appointment_day=0x7f0900c7;

  public static final int appointment_img=0x7f0900c8;

  public static final int appointment_num=0x7f0900c9;

  public static final int appointment_success=0x7f0900ca;

  public static final int appointment_switch=0x7f0900cb;

  public static final int appointment_time=0x7f0900cc;

  /**
   * appsize_textview (0x7f0900cd) comes after every appointment name because "appo" and "apps"
   * differ at 'o' (0x6F) below 's' (0x73).
   */
  public static final int appsize_textview=0x7f0900cd;

  public static final int arrival=0x7f0900ce;

  public static final int arrival_num=0x7f0900cf;

  public static final int arrival_time=0x7f0900d0;

  /**
   * The ask_requestion_ names sort by their next word, input, left, right, rv, send, so all four
   * left_ entries (0x7f0900d2 to 0x7f0900d5) precede the four right_ entries (0x7f0900d6 to
   * 0x7f0900d9).
   */
  public static final int ask_requestion_input_tv=0x7f0900d1;

  public static final int ask_requestion_left_img_block=0x7f0900d2;

  public static final int ask_requestion_left_img_layout=0x7f0900d3;

  public static final int ask_requestion_left_layout=0x7f0900d4;

  public static final int ask_requestion_left_msg=0x7f0900d5;

  public static final int ask_requestion_right_img_block=0x7f0900d6;

  public static final int ask_requestion_right_img_layout=0x7f0900d7;

  public static final int ask_requestion_right_layout=0x7f0900d8;

  public static final int ask_requestion_right_msg=0x7f0900d9;

  public static final int ask_requestion_rv=0x7f0900da;

  public static final int ask_requestion_send_bt=0x7f0900db;

  public static final int assess_active=0x7f0900dc;

  public static final int async=0x7f0900dd;

  public static final int authen_yes_1=0x7f0900de;

  public static final int auto=0x7f0900df;

  /**
   * auto_complete and auto_focus follow auto (0x7f0900df) by the prefix rule and then compare 'c'
   * below 'f', giving 0x7f0900e0 and 0x7f0900e1.
   */
  public static final int auto_complete=0x7f0900e0;

  public static final int auto_focus=0x7f0900e1;

  public static final int az_content=0x7f0900e2;

  public static final int az_img=0x7f0900e3;

  public static final int az_std=0x7f0900e4;

  public static final int az_title=0x7f0900e5;

  public static final int back=0x7f0900e6;

  public static final int back_left=0x7f0900e7;

  public static final int baidu=0x7f0900e8;

  public static final int balance=0x7f0900e9;

  public static final int balance_label=0x7f0900ea;

  public static final int band_wx_layout=0x7f0900eb;

  public static final int bank=0x7f0900ec;

  public static final int baojia_active=0x7f0900ed;

  public static final int barrier=0x7f0900ee;

  public static final int beginning=0x7f0900ef;

  public static final int bg=0x7f0900f0;

  public static final int bind_wx=0x7f0900f1;

  public static final int birthday=0x7f0900f2;

  public static final int blocking=0x7f0900f3;

  public static final int both=0x7f0900f4;

  /**
   * both_month_week_view (0x7f0900f5) directly follows both because both is its prefix; the
   * related only_month_view and only_week_view live far away at 0x7f0903d6 and 0x7f0903d7 since
   * they start with another letter.
   */
  public static final int both_month_week_view=0x7f0900f5;

  public static final int bottom=0x7f0900f6;

  public static final int bottom_bar=0x7f0900f7;

  public static final int bottom_layout=0x7f0900f8;

  public static final int bottom_sheet=0x7f0900f9;

  public static final int browser_fragment_layout=0x7f0900fa;

  public static final int bt_notice_btn=0x7f0900fb;

  public static final int btn=0x7f0900fc;

  /**
   * btn (0x7f0900fc), btnCancel (0x7f0900fd), btnSubmit (0x7f0900fe) and btn_1 (0x7f0900ff) show
   * the ordering rule at work: after "btn" the characters 'C' (0x43), 'S' (0x53) and '_' (0x5F)
   * rise in that order.
   */
  public static final int btnCancel=0x7f0900fd;

  public static final int btnSubmit=0x7f0900fe;

  public static final int btn_1=0x7f0900ff;

  /**
   * btn_2 is 0x7f090100, one past btn_1 at 0x7f0900ff; the carry into the next hex digit is plain
   * int addition, and the sequence continues with no gap.
   */
  public static final int btn_2=0x7f090100;

  public static final int btn_agree_contract=0x7f090101;

  public static final int btn_backpress=0x7f090102;

  public static final int btn_cancel=0x7f090103;

  public static final int btn_check=0x7f090104;

  public static final int btn_contract_detail=0x7f090105;

  public static final int btn_crop=0x7f090106;

  public static final int btn_custom=0x7f090107;

  public static final int btn_del=0x7f090108;

  public static final int btn_dir=0x7f090109;

  public static final int btn_group=0x7f09010a;

  public static final int btn_multi=0x7f09010b;

  public static final int btn_multi_with_camera=0x7f09010c;

  public static final int btn_ok=0x7f09010d;

  public static final int btn_pic_ok=0x7f09010e;

  public static final int btn_pic_rechoose=0x7f09010f;

  public static final int btn_record=0x7f090110;

  public static final int btn_single=0x7f090111;

  public static final int btn_single_with_camera=0x7f090112;

  public static final int btn_work_order_add=0x7f090113;

  public static final int btn_work_order_list=0x7f090114;

  public static final int business=0x7f090115;

  public static final int business_level=0x7f090116;

  public static final int business_remark=0x7f090117;

  public static final int business_remark_text=0x7f090118;

  public static final int business_val=0x7f090119;

  /**
   * buttonPanel (0x7f09011a) follows all the business names because "bus" and "but" differ at 's'
   * (0x73) below 't' (0x74).
   */
  public static final int buttonPanel=0x7f09011a;

  public static final int button_layout=0x7f09011b;

  /**
   * calendarView (0x7f09011c) precedes calendar_detail (0x7f09011d) because 'V' (0x56) is below
   * '_' (0x5F).
   */
  public static final int calendarView=0x7f09011c;

  public static final int calendar_detail=0x7f09011d;

  public static final int callphone=0x7f09011e;

  public static final int callphone_img=0x7f09011f;

  public static final int camera_view=0x7f090120;

  public static final int cancel_action=0x7f090121;

  public static final int cancel_bg=0x7f090122;

  public static final int cancel_btn=0x7f090123;

  public static final int cancel_button=0x7f090124;

  public static final int cancel_imageview=0x7f090125;

  public static final int cancel_layout=0x7f090126;

  public static final int cancel_text=0x7f090127;

  /**
   * cancellation (0x7f090128) follows cancel_text (0x7f090127) because "cancel_" and "cancell"
   * differ at '_' (0x5F) below 'l' (0x6C); cancellation_layout and cancellation_val then follow it
   * by the prefix rule.
   */
  public static final int cancellation=0x7f090128;

  public static final int cancellation_layout=0x7f090129;

  public static final int cancellation_val=0x7f09012a;

  public static final int car_number=0x7f09012b;

  public static final int card_box=0x7f09012c;

  public static final int cash_withdrawal_submit=0x7f09012d;

  public static final int cb_checked=0x7f09012e;

  public static final int cb_text=0x7f09012f;

  /**
   * Lowercase center is 0x7f090130, far from Center at 0x7f090008; both exist as separate
   * constants, so code must use the exact spelling its counterpart expects.
   */
  public static final int center=0x7f090130;

  /**
   * centerCrop (0x7f090131) and centerInside (0x7f090132) precede center_horizontal (0x7f090133)
   * because 'C' (0x43) and 'I' (0x49) are both below '_' (0x5F).
   */
  public static final int centerCrop=0x7f090131;

  public static final int centerInside=0x7f090132;

  public static final int center_horizontal=0x7f090133;

  public static final int center_vertical=0x7f090134;

  public static final int chains=0x7f090135;

  public static final int check_indicator=0x7f090136;

  public static final int check_money_detail=0x7f090137;

  public static final int checkbox=0x7f090138;

  public static final int checked=0x7f090139;

  public static final int chevron=0x7f09013a;

  public static final int chip=0x7f09013b;

  public static final int chip_group=0x7f09013c;

  public static final int chronometer=0x7f09013d;

  public static final int city_name=0x7f09013e;

  public static final int cl_control=0x7f09013f;

  public static final int cl_ensure_panel=0x7f090140;

  /**
   * claim_Amount (0x7f090141) comes first among the claim_ names because 'A' (0x41) is below every
   * lowercase letter that follows the other claim_ prefixes.
   */
  public static final int claim_Amount=0x7f090141;

  public static final int claim_audio=0x7f090142;

  public static final int claim_day=0x7f090143;

  public static final int claim_img=0x7f090144;

  public static final int claim_num=0x7f090145;

  public static final int claim_reason=0x7f090146;

  public static final int claim_remark=0x7f090147;

  public static final int claim_result=0x7f090148;

  /**
   * claims_reason (0x7f090149) follows claim_result (0x7f090148) because "claim_" and "claims"
   * differ at '_' (0x5F) below 's' (0x73).
   */
  public static final int claims_reason=0x7f090149;

  public static final int claims_remark=0x7f09014a;

  public static final int claims_remark_layout=0x7f09014b;

  public static final int claims_time=0x7f09014c;

  public static final int clear=0x7f09014d;

  public static final int clear_cache=0x7f09014e;

  public static final int clear_text=0x7f09014f;

  /**
   * click_1 to click_6 fill 0x7f090150 to 0x7f090155, and click_assess follows at 0x7f090156
   * because digits (0x30 to 0x39) are below all letters.
   */
  public static final int click_1=0x7f090150;

  public static final int click_2=0x7f090151;

  public static final int click_3=0x7f090152;

  public static final int click_4=0x7f090153;

  public static final int click_5=0x7f090154;

  public static final int click_6=0x7f090155;

  public static final int click_assess=0x7f090156;

  public static final int click_baojia=0x7f090157;

  public static final int click_expend=0x7f090158;

  public static final int click_income=0x7f090159;

  public static final int click_qiangdan=0x7f09015a;

  public static final int click_training=0x7f09015b;

  public static final int clip_horizontal=0x7f09015c;

  public static final int clip_vertical=0x7f09015d;

  public static final int close=0x7f09015e;

  public static final int close_refund_tips=0x7f09015f;

  public static final int close_tips=0x7f090160;

  public static final int close_video=0x7f090161;

  public static final int code_img=0x7f090162;

  public static final int collapseActionView=0x7f090163;

  /**
   * commission (0x7f090164) precedes common_confirm_btn (0x7f090165) because "commi" and "commo"
   * differ at 'i' (0x69) below 'o' (0x6F).
   */
  public static final int commission=0x7f090164;

  public static final int common_confirm_btn=0x7f090165;

  public static final int common_content_tv=0x7f090166;

  public static final int complain_content_title=0x7f090167;

  public static final int complain_part=0x7f090168;

  public static final int complain_type=0x7f090169;

  public static final int complain_type_title=0x7f09016a;

  /**
   * complaint (0x7f09016b) follows every complain_ name because "complain_" and "complaint" differ
   * at '_' (0x5F) below 't' (0x74).
   */
  public static final int complaint=0x7f09016b;

  public static final int complaint_content=0x7f09016c;

  public static final int complaint_cordno=0x7f09016d;

  public static final int complaint_day=0x7f09016e;

  public static final int complaint_desc=0x7f09016f;

  public static final int complaint_desc_layout=0x7f090170;

  public static final int complaint_img=0x7f090171;

  public static final int complaint_layout=0x7f090172;

  public static final int complaint_num=0x7f090173;

  public static final int complaint_reason=0x7f090174;

  public static final int complaint_remark=0x7f090175;

  public static final int complaint_remark_layout=0x7f090176;

  public static final int complaint_result=0x7f090177;

  public static final int complaint_time=0x7f090178;

  public static final int complete_day=0x7f090179;

  public static final int complete_img=0x7f09017a;

  public static final int complete_num=0x7f09017b;

  public static final int confirm=0x7f09017c;

  public static final int confirm_button=0x7f09017d;

  public static final int confirm_content=0x7f09017e;

  public static final int confirm_password=0x7f09017f;

  public static final int confirm_submit=0x7f090180;

  public static final int confirm_title=0x7f090181;

  public static final int connect_business=0x7f090182;

  public static final int connect_business_img=0x7f090183;

  public static final int connect_customer=0x7f090184;

  public static final int connect_customer_img=0x7f090185;

  public static final int contact=0x7f090186;

  public static final int contact_layout=0x7f090187;

  public static final int contacts=0x7f090188;

  public static final int container=0x7f090189;

  public static final int content=0x7f09018a;

  public static final int contentPanel=0x7f09018b;

  /**
   * content_1 to content_7 run 0x7f09018c, 0x7f09018d, 0x7f09018e, 0x7f09018f even though suffixes
   * 2 to 4 are absent; values are assigned per field, not per suffix, so a missing suffix leaves
   * no hole in the numbers.
   */
  public static final int content_1=0x7f09018c;

  public static final int content_5=0x7f09018d;

  public static final int content_6=0x7f09018e;

  public static final int content_7=0x7f09018f;

  public static final int content_container=0x7f090190;

  public static final int content_layout=0x7f090191;

  public static final int content_textview=0x7f090192;

  public static final int coordinator=0x7f090193;

  public static final int copy_logis=0x7f090194;

  public static final int copy_order=0x7f090195;

  public static final int cordno=0x7f090196;

  public static final int cost_amount=0x7f090197;

  public static final int cost_desc=0x7f090198;

  public static final int cost_time=0x7f090199;

  public static final int cost_type=0x7f09019a;

  public static final int count=0x7f09019b;

  public static final int cover=0x7f09019c;

  public static final int custom=0x7f09019d;

  public static final int customPanel=0x7f09019e;

  public static final int customer=0x7f09019f;

  public static final int customer_name=0x7f0901a0;

  public static final int customer_remark=0x7f0901a1;

  public static final int customer_remark_text=0x7f0901a2;

  public static final int cut=0x7f0901a3;

  public static final int d_btn1=0x7f0901a4;

  public static final int d_btns_layout=0x7f0901a5;

  /**
   * dataBinding (0x7f0901a6) precedes date (0x7f0901a7) because "data" and "date" differ at 'a'
   * (0x61) below 'e' (0x65).
   */
  public static final int dataBinding=0x7f0901a6;

  public static final int date=0x7f0901a7;

  public static final int date_picker_actions=0x7f0901a8;

  public static final int date_select=0x7f0901a9;

  public static final int day=0x7f0901aa;

  public static final int dbtn_ruzhu_earmark=0x7f0901ab;

  public static final int decode=0x7f0901ac;

  /**
   * decode_failed and decode_succeeded follow decode (0x7f0901ac) by the prefix rule; the encode_
   * pair sits much later at 0x7f0901eb and 0x7f0901ec since 'e' is above 'd'.
   */
  public static final int decode_failed=0x7f0901ad;

  public static final int decode_succeeded=0x7f0901ae;

  public static final int decor_content_parent=0x7f0901af;

  public static final int default_activity_button=0x7f0901b0;

  public static final int default_mode=0x7f0901b1;

  public static final int delivery_type=0x7f0901b2;

  public static final int delivery_type_layout=0x7f0901b3;

  public static final int deposit_detail=0x7f0901b4;

  public static final int deposit_money=0x7f0901b5;

  public static final int design_bottom_sheet=0x7f0901b6;

  public static final int design_menu_item_action_area=0x7f0901b7;

  public static final int design_menu_item_action_area_stub=0x7f0901b8;

  public static final int design_menu_item_text=0x7f0901b9;

  public static final int design_navigation_view=0x7f0901ba;

  public static final int detail=0x7f0901bb;

  /**
   * detailTitle (0x7f0901bc) precedes detail_button_1 (0x7f0901bd) because 'T' (0x54) is below '_'
   * (0x5F); the seven detail_button_ names then run to 0x7f0901c3.
   */
  public static final int detailTitle=0x7f0901bc;

  public static final int detail_button_1=0x7f0901bd;

  public static final int detail_button_2=0x7f0901be;

  public static final int detail_button_3=0x7f0901bf;

  public static final int detail_button_4=0x7f0901c0;

  public static final int detail_button_5=0x7f0901c1;

  public static final int detail_button_6=0x7f0901c2;

  public static final int detail_button_7=0x7f0901c3;

  public static final int detail_part1=0x7f0901c4;

  public static final int detail_quote_top=0x7f0901c5;

  public static final int detail_toolbar=0x7f0901c6;

  /**
   * detile_parent (0x7f0901c7) follows detail_toolbar (0x7f0901c6) because "deta" and "deti"
   * differ at 'a' below 'i'.
   */
  public static final int detile_parent=0x7f0901c7;

  public static final int dialog_button=0x7f0901c8;

  public static final int diamond_btn=0x7f0901c9;

  public static final int diamond_content=0x7f0901ca;

  public static final int diamond_img=0x7f0901cb;

  public static final int diamond_title=0x7f0901cc;

  public static final int dimensions=0x7f0901cd;

  public static final int direct=0x7f0901ce;

  public static final int disableHome=0x7f0901cf;

  public static final int disabled=0x7f0901d0;

  public static final int dispatch_history=0x7f0901d1;

  public static final int dispatch_layout=0x7f0901d2;

  public static final int disposable=0x7f0901d3;

  public static final int divider=0x7f0901d4;

  public static final int down_worker=0x7f0901d5;

  public static final int download_info_progress=0x7f0901d6;

  public static final int dropdown_menu=0x7f0901d7;

  public static final int dvyno=0x7f0901d8;

  public static final int dvypaddr=0x7f0901d9;

  public static final int dvypaddr_layout=0x7f0901da;

  public static final int dvypaddr_val=0x7f0901db;

  public static final int dvyphone=0x7f0901dc;

  public static final int dvyphone_layout=0x7f0901dd;

  public static final int dvyphone_val=0x7f0901de;

  public static final int earmarked_layout=0x7f0901df;

  /**
   * editText (0x7f0901e0) and edit_text (0x7f0901e5) are different constants; the camel-case one
   * sorts before edit_label because 'T' (0x54) is below '_' (0x5F).
   */
  public static final int editText=0x7f0901e0;

  public static final int edit_label=0x7f0901e1;

  public static final int edit_layout=0x7f0901e2;

  public static final int edit_query=0x7f0901e3;

  public static final int edit_reason=0x7f0901e4;

  public static final int edit_text=0x7f0901e5;

  public static final int empty_view_button=0x7f0901e6;

  public static final int empty_view_detail=0x7f0901e7;

  public static final int empty_view_loading=0x7f0901e8;

  public static final int empty_view_title=0x7f0901e9;

  public static final int enable_service_text=0x7f0901ea;

  public static final int encode_failed=0x7f0901eb;

  public static final int encode_succeeded=0x7f0901ec;

  public static final int end=0x7f0901ed;

  /**
   * endWorkOderText (0x7f0901ee) precedes endWorkOrderView (0x7f0901ef) because "endWorkOd" and
   * "endWorkOr" differ at 'd' (0x64) below 'r' (0x72).
   */
  public static final int endWorkOderText=0x7f0901ee;

  public static final int endWorkOrderView=0x7f0901ef;

  public static final int end_padder=0x7f0901f0;

  public static final int end_time=0x7f0901f1;

  public static final int enterAlways=0x7f0901f2;

  /**
   * enterAlwaysCollapsed (0x7f0901f3) follows enterAlways (0x7f0901f2) because the shorter name is
   * its prefix.
   */
  public static final int enterAlwaysCollapsed=0x7f0901f3;

  public static final int entre_endtime=0x7f0901f4;

  public static final int equipment=0x7f0901f5;

  public static final int error_num=0x7f0901f6;

  public static final int et_bank=0x7f0901f7;

  public static final int et_bank_account=0x7f0901f8;

  public static final int et_bank_address=0x7f0901f9;

  public static final int et_check_code=0x7f0901fa;

  public static final int et_contacts=0x7f0901fb;

  public static final int et_content=0x7f0901fc;

  public static final int et_finish_code=0x7f0901fd;

  public static final int et_invitation_code=0x7f0901fe;

  public static final int et_password=0x7f0901ff;

  /**
   * et_password_confirm (0x7f090200) follows et_password (0x7f0901ff) by the prefix rule, and its
   * value crosses from 0x...1ff to 0x...200 with ordinary addition.
   */
  public static final int et_password_confirm=0x7f090200;

  public static final int et_phone=0x7f090201;

  public static final int et_text=0x7f090202;

  public static final int et_username=0x7f090203;

  public static final int exam_img1=0x7f090204;

  public static final int exam_img2=0x7f090205;

  public static final int exam_yes_1=0x7f090206;

  public static final int example=0x7f090207;

  public static final int examples=0x7f090208;

  public static final int examples1=0x7f090209;

  public static final int exception_img=0x7f09020a;

  public static final int exception_layout=0x7f09020b;

  public static final int exception_num=0x7f09020c;

  public static final int exception_remark=0x7f09020d;

  public static final int exception_text=0x7f09020e;

  public static final int exempt=0x7f09020f;

  public static final int exitUntilCollapsed=0x7f090210;

  public static final int expand=0x7f090211;

  public static final int expand_activities_button=0x7f090212;

  public static final int expanded_menu=0x7f090213;

  public static final int expend_active=0x7f090214;

  public static final int fab=0x7f090215;

  public static final int face_dialog_widget_contract=0x7f090216;

  public static final int fade=0x7f090217;

  public static final int fault_desc=0x7f090218;

  public static final int fault_layout=0x7f090219;

  public static final int fee_layout=0x7f09021a;

  public static final int fee_type=0x7f09021b;

  public static final int fee_type_layout=0x7f09021c;

  public static final int fill=0x7f09021d;

  public static final int fill_horizontal=0x7f09021e;

  public static final int fill_vertical=0x7f09021f;

  public static final int filled=0x7f090220;

  public static final int filter_chip=0x7f090221;

  public static final int finish_code_layout=0x7f090222;

  public static final int finish_content=0x7f090223;

  public static final int finish_order=0x7f090224;

  public static final int finish_order_button=0x7f090225;

  public static final int finish_permission=0x7f090226;

  public static final int finish_submit=0x7f090227;

  public static final int finished=0x7f090228;

  public static final int first_day_of_month=0x7f090229;

  public static final int first_goods_image=0x7f09022a;

  /**
   * The fit names run fitBottomStart, fitCenter, fitEnd, fitStart, fitToContents, fitXY at
   * 0x7f09022b to 0x7f090230, because their capitals B, C, E, S, T, X rise in character code.
   */
  public static final int fitBottomStart=0x7f09022b;

  public static final int fitCenter=0x7f09022c;

  public static final int fitEnd=0x7f09022d;

  public static final int fitStart=0x7f09022e;

  public static final int fitToContents=0x7f09022f;

  public static final int fitXY=0x7f090230;

  public static final int fivex=0x7f090231;

  public static final int fixed=0x7f090232;

  public static final int fl_container=0x7f090233;

  public static final int fl_inner=0x7f090234;

  public static final int flip=0x7f090235;

  public static final int float_layout=0x7f090236;

  public static final int floors_layout=0x7f090237;

  public static final int focusCrop=0x7f090238;

  public static final int footer_panel=0x7f090239;

  public static final int forceUpdate_btn=0x7f09023a;

  public static final int forever=0x7f09023b;

  public static final int forget_pass=0x7f09023c;

  public static final int fourx=0x7f09023d;

  public static final int fpic=0x7f09023e;

  public static final int fpic_layout=0x7f09023f;

  /**
   * fragment_container_view_tag (0x7f090240) precedes frameContent (0x7f090241) because "frag" and
   * "fram" differ at 'g' (0x67) below 'm' (0x6D).
   */
  public static final int fragment_container_view_tag=0x7f090240;

  public static final int frameContent=0x7f090241;

  public static final int front=0x7f090242;

  public static final int fu_btn1=0x7f090243;

  public static final int geode=0x7f090244;

  public static final int ghost_view=0x7f090245;

  public static final int ghost_view_holder=0x7f090246;

  public static final int gimg=0x7f090247;

  public static final int give_up_button=0x7f090248;

  public static final int give_up_reason=0x7f090249;

  public static final int give_up_remark=0x7f09024a;

  public static final int gl_modify_avatar_image=0x7f09024b;

  /**
   * goPermission (0x7f09024c) precedes go_appeal (0x7f09024d) because 'P' (0x50) is below '_'
   * (0x5F).
   */
  public static final int goPermission=0x7f09024c;

  public static final int go_appeal=0x7f09024d;

  public static final int go_authon=0x7f09024e;

  public static final int go_button=0x7f09024f;

  public static final int go_exam=0x7f090250;

  public static final int go_item1=0x7f090251;

  public static final int go_item2=0x7f090252;

  public static final int go_item3=0x7f090253;

  public static final int go_item4=0x7f090254;

  public static final int go_order=0x7f090255;

  public static final int go_pay=0x7f090256;

  public static final int go_register=0x7f090257;

  public static final int go_update_message=0x7f090258;

  public static final int gold=0x7f090259;

  public static final int gold_content=0x7f09025a;

  public static final int gold_img=0x7f09025b;

  public static final int gold_title=0x7f09025c;

  /**
   * gone (0x7f09025d) follows the gold names because "gol" and "gon" differ at 'l' (0x6C) below
   * 'n' (0x6E).
   */
  public static final int gone=0x7f09025d;

  public static final int goods=0x7f09025e;

  public static final int goods_desc=0x7f09025f;

  public static final int goods_desc_layout=0x7f090260;

  public static final int goods_image_num=0x7f090261;

  public static final int goods_name=0x7f090262;

  /**
   * goodsname (0x7f090263) follows goods_name (0x7f090262) because "goods_" and "goodsn" differ at
   * '_' (0x5F) below 'n' (0x6E); the two spellings are separate constants.
   */
  public static final int goodsname=0x7f090263;

  public static final int goodsname_val=0x7f090264;

  public static final int gpic=0x7f090265;

  public static final int gpic_layout=0x7f090266;

  public static final int graydown=0x7f090267;

  public static final int gridview=0x7f090268;

  public static final int gridview1=0x7f090269;

  public static final int group_1=0x7f09026a;

  public static final int group_2=0x7f09026b;

  public static final int group_3=0x7f09026c;

  public static final int group_4=0x7f09026d;

  public static final int group_5=0x7f09026e;

  public static final int group_6=0x7f09026f;

  public static final int group_7=0x7f090270;

  public static final int group_divider=0x7f090271;

  public static final int group_list_item_accessoryView=0x7f090272;

  public static final int group_list_item_detailTextView=0x7f090273;

  public static final int group_list_item_holder_after_title=0x7f090274;

  public static final int group_list_item_holder_before_accessory=0x7f090275;

  public static final int group_list_item_imageView=0x7f090276;

  public static final int group_list_item_textView=0x7f090277;

  public static final int group_list_item_tips_dot=0x7f090278;

  public static final int group_list_item_tips_new=0x7f090279;

  public static final int group_list_section_header_textView=0x7f09027a;

  /**
   * groups (0x7f09027b) follows every group_ name, including group_list_section_header_textView at
   * 0x7f09027a, because '_' (0x5F) is below 's' (0x73).
   */
  public static final int groups=0x7f09027b;

  public static final int guest_name=0x7f09027c;

  public static final int guide_container=0x7f09027d;

  public static final int gustaddr=0x7f09027e;

  public static final int handle=0x7f09027f;

  public static final int handle_time=0x7f090280;

  public static final int havecode=0x7f090281;

  public static final int head=0x7f090282;

  public static final int header=0x7f090283;

  public static final int header_contacts=0x7f090284;

  public static final int header_img=0x7f090285;

  public static final int header_username=0x7f090286;

  public static final int hideable=0x7f090287;

  public static final int history_button=0x7f090288;

  public static final int hms_message_text=0x7f090289;

  public static final int hms_progress_bar=0x7f09028a;

  public static final int hms_progress_text=0x7f09028b;

  public static final int home=0x7f09028c;

  /**
   * homeAsUp (0x7f09028d) sits between home and home_roll_view_pager because 'A' (0x41) is below
   * '_' (0x5F).
   */
  public static final int homeAsUp=0x7f09028d;

  public static final int home_roll_view_pager=0x7f09028e;

  public static final int horizontal=0x7f09028f;

  public static final int hour=0x7f090290;

  public static final int icon=0x7f090291;

  public static final int icon_group=0x7f090292;

  public static final int id_tv_loadingmsg=0x7f090293;

  public static final int ifRoom=0x7f090294;

  public static final int image=0x7f090295;

  /**
   * imageView1 to imageView5 (0x7f090296 to 0x7f09029a) precede image_1 (0x7f09029b) because 'V'
   * (0x56) is below '_' (0x5F).
   */
  public static final int imageView1=0x7f090296;

  public static final int imageView2=0x7f090297;

  public static final int imageView3=0x7f090298;

  public static final int imageView4=0x7f090299;

  public static final int imageView5=0x7f09029a;

  public static final int image_1=0x7f09029b;

  public static final int image_2=0x7f09029c;

  public static final int image_3=0x7f09029d;

  public static final int image_4=0x7f09029e;

  public static final int image_5=0x7f09029f;

  public static final int image_6=0x7f0902a0;

  public static final int image_code=0x7f0902a1;

  public static final int image_layout=0x7f0902a2;

  public static final int img=0x7f0902a3;

  /**
   * img_icon1 to img_icon6 fill 0x7f0902a4 to 0x7f0902a9 in numeric order only because each suffix
   * is one digit; img_label and img_tips follow since letters are above digits.
   */
  public static final int img_icon1=0x7f0902a4;

  public static final int img_icon2=0x7f0902a5;

  public static final int img_icon3=0x7f0902a6;

  public static final int img_icon4=0x7f0902a7;

  public static final int img_icon5=0x7f0902a8;

  public static final int img_icon6=0x7f0902a9;

  public static final int img_label=0x7f0902aa;

  public static final int img_tips=0x7f0902ab;

  public static final int income_active=0x7f0902ac;

  public static final int incompressible=0x7f0902ad;

  public static final int indicator=0x7f0902ae;

  public static final int info=0x7f0902af;

  public static final int insured=0x7f0902b0;

  public static final int insured_layout=0x7f0902b1;

  public static final int invisible=0x7f0902b2;

  public static final int is_self=0x7f0902b3;

  public static final int isarrival=0x7f0902b4;

  public static final int isarrival_val=0x7f0902b5;

  public static final int italic=0x7f0902b6;

  public static final int item_1=0x7f0902b7;

  public static final int item_2=0x7f0902b8;

  public static final int item_3=0x7f0902b9;

  public static final int item_4=0x7f0902ba;

  public static final int item_5=0x7f0902bb;

  public static final int item_6=0x7f0902bc;

  public static final int item_7=0x7f0902bd;

  public static final int item_order=0x7f0902be;

  /**
   * item_touch_helper_previous_elevation (0x7f0902bf) follows item_order (0x7f0902be) because 'o'
   * (0x6F) is below 't' (0x74), and it precedes the iv_ names because 't' is below 'v'.
   */
  public static final int item_touch_helper_previous_elevation=0x7f0902bf;

  public static final int iv_close=0x7f0902c0;

  public static final int iv_control=0x7f0902c1;

  public static final int iv_crop=0x7f0902c2;

  public static final int iv_denied=0x7f0902c3;

  public static final int iv_gif_tag=0x7f0902c4;

  public static final int iv_granted=0x7f0902c5;

  public static final int iv_icon=0x7f0902c6;

  public static final int iv_left=0x7f0902c7;

  public static final int iv_left_parent=0x7f0902c8;

  public static final int iv_loading=0x7f0902c9;

  public static final int iv_loading_line=0x7f0902ca;

  public static final int iv_message=0x7f0902cb;

  public static final int iv_name_authon_icon=0x7f0902cc;

  public static final int iv_nav_indicator=0x7f0902cd;

  public static final int iv_pic=0x7f0902ce;

  public static final int iv_picture=0x7f0902cf;

  public static final int iv_picture_preview=0x7f0902d0;

  public static final int iv_play_icon=0x7f0902d1;

  public static final int iv_preview=0x7f0902d2;

  public static final int iv_right_parent=0x7f0902d3;

  public static final int iv_right_rss=0x7f0902d4;

  public static final int iv_right_rss_parent=0x7f0902d5;

  public static final int iv_se_place_holder=0x7f0902d6;

  public static final int iv_show=0x7f0902d7;

  public static final int iv_study_authon_icon=0x7f0902d8;

  public static final int iv_switch_camera=0x7f0902d9;

  public static final int iv_thumb=0x7f0902da;

  public static final int iv_thumb_check=0x7f0902db;

  public static final int iv_work_order_no=0x7f0902dc;

  public static final int iv_work_order_second_third=0x7f0902dd;

  public static final int iv_work_order_status_image=0x7f0902de;

  public static final int jichu=0x7f0902df;

  public static final int jineng=0x7f0902e0;

  public static final int k_goldbtn=0x7f0902e1;

  public static final int k_hbtn=0x7f0902e2;

  public static final int k_wbtn=0x7f0902e3;

  public static final int k_zbtn=0x7f0902e4;

  public static final int kaohe=0x7f0902e5;

  public static final int keyword=0x7f0902e6;

  public static final int king_btn=0x7f0902e7;

  public static final int king_content=0x7f0902e8;

  public static final int king_img=0x7f0902e9;

  public static final int king_title=0x7f0902ea;

  /**
   * label is 0x7f0902eb, and its numbered forms sort by character: label_1 (0x7f0902ec), label_10,
   * label_11, label_12 (0x7f0902ef), then label_2 (0x7f0902f0), label_20 (0x7f0902f1), label_3
   * (0x7f0902f2) and so on to label_9 (0x7f0902f8).
   */
  public static final int label=0x7f0902eb;

  public static final int label_1=0x7f0902ec;

  public static final int label_10=0x7f0902ed;

  public static final int label_11=0x7f0902ee;

  public static final int label_12=0x7f0902ef;

  /**
   * label_2 is 0x7f0902f0, four past label_1, because label_10, label_11 and label_12 come between
   * them; a suffix does not give a position.
   */
  public static final int label_2=0x7f0902f0;

  public static final int label_20=0x7f0902f1;

  public static final int label_3=0x7f0902f2;

  public static final int label_4=0x7f0902f3;

  public static final int label_5=0x7f0902f4;

  public static final int label_6=0x7f0902f5;

  public static final int label_7=0x7f0902f6;

  public static final int label_8=0x7f0902f7;

  public static final int label_9=0x7f0902f8;

  /**
   * label_addr (0x7f0902f9) follows label_9 because the letter 'a' (0x61) is above the digit '9'
   * (0x39); label_n, label_p and label_r then follow in letter order.
   */
  public static final int label_addr=0x7f0902f9;

  public static final int label_n=0x7f0902fa;

  public static final int label_p=0x7f0902fb;

  public static final int label_r=0x7f0902fc;

  public static final int label_switch=0x7f0902fd;

  public static final int label_text=0x7f0902fe;

  public static final int labeled=0x7f0902ff;

  /**
   * largeLabel (0x7f090300) follows labeled (0x7f0902ff) because "lab" and "lar" differ at 'b'
   * (0x62) below 'r' (0x72).
   */
  public static final int largeLabel=0x7f090300;

  public static final int last_select_day=0x7f090301;

  public static final int last_select_day_ignore_current=0x7f090302;

  public static final int launch_product_query=0x7f090303;

  public static final int layout_select_1=0x7f090304;

  public static final int layout_select_2=0x7f090305;

  public static final int layout_select_3=0x7f090306;

  public static final int layout_select_4=0x7f090307;

  public static final int layout_select_5=0x7f090308;

  public static final int layout_select_6=0x7f090309;

  public static final int layout_select_7=0x7f09030a;

  public static final int layout_select_8=0x7f09030b;

  public static final int layout_select_9=0x7f09030c;

  public static final int lcompay=0x7f09030d;

  public static final int lcompay_layout=0x7f09030e;

  public static final int lcompay_val=0x7f09030f;

  public static final int left=0x7f090310;

  public static final int left_center=0x7f090311;

  public static final int left_img_block=0x7f090312;

  public static final int left_img_layout=0x7f090313;

  public static final int left_msg=0x7f090314;

  public static final int left_msg_layout=0x7f090315;

  public static final int line=0x7f090316;

  /**
   * line1 and line3 (0x7f090317, 0x7f090318) precede line_1 (0x7f090319) because digits are below
   * '_' (0x5F); the missing line2 leaves no gap in the values.
   */
  public static final int line1=0x7f090317;

  public static final int line3=0x7f090318;

  public static final int line_1=0x7f090319;

  public static final int listMode=0x7f09031a;

  public static final int list_item=0x7f09031b;

  public static final int listview=0x7f09031c;

  public static final int ll=0x7f09031d;

  public static final int ll1=0x7f09031e;

  public static final int ll2=0x7f09031f;

  public static final int ll_1=0x7f090320;

  public static final int ll_2=0x7f090321;

  public static final int ll_3=0x7f090322;

  public static final int ll_4=0x7f090323;

  public static final int ll_5=0x7f090324;

  public static final int ll_6=0x7f090325;

  public static final int ll_7=0x7f090326;

  public static final int ll_appointment=0x7f090327;

  public static final int ll_appointment_error=0x7f090328;

  public static final int ll_arrival=0x7f090329;

  public static final int ll_arrival_gone=0x7f09032a;

  public static final int ll_bottom_menu=0x7f09032b;

  public static final int ll_btn1=0x7f09032c;

  public static final int ll_claim=0x7f09032d;

  public static final int ll_complaint=0x7f09032e;

  public static final int ll_complete=0x7f09032f;

  public static final int ll_exception=0x7f090330;

  public static final int ll_img=0x7f090331;

  public static final int ll_layout=0x7f090332;

  public static final int ll_login_to_register1=0x7f090333;

  public static final int ll_mine_level=0x7f090334;

  public static final int ll_msg_item=0x7f090335;

  public static final int ll_msg_tips=0x7f090336;

  public static final int ll_no_arrival=0x7f090337;

  public static final int ll_notice_btn_block=0x7f090338;

  public static final int ll_notice_child=0x7f090339;

  public static final int ll_notice_title_block=0x7f09033a;

  public static final int ll_order_item=0x7f09033b;

  public static final int ll_parant_contract_title=0x7f09033c;

  public static final int ll_parent_container=0x7f09033d;

  public static final int ll_picked_panel_container=0x7f09033e;

  public static final int ll_popup=0x7f09033f;

  public static final int ll_quoted=0x7f090340;

  public static final int ll_refund=0x7f090341;

  public static final int ll_remark=0x7f090342;

  public static final int ll_search=0x7f090343;

  public static final int ll_select_item=0x7f090344;

  public static final int ll_service=0x7f090345;

  public static final int ll_settle=0x7f090346;

  public static final int ll_switch_group=0x7f090347;

  /**
   * ll_switch_group1 (0x7f090348) directly follows ll_switch_group (0x7f090347) because the
   * shorter name is its prefix.
   */
  public static final int ll_switch_group1=0x7f090348;

  public static final int ll_tab=0x7f090349;

  public static final int ll_text_1=0x7f09034a;

  public static final int ll_username=0x7f09034b;

  public static final int ll_week=0x7f09034c;

  public static final int ll_wheel_picker=0x7f09034d;

  public static final int ll_wheel_picker_content=0x7f09034e;

  public static final int ll_work_order_detail_item=0x7f09034f;

  public static final int ll_wv=0x7f090350;

  /**
   * loadView (0x7f090351) precedes the load_more_ names because 'V' (0x56) is below '_' (0x5F).
   */
  public static final int loadView=0x7f090351;

  public static final int load_more_load_complete_view=0x7f090352;

  public static final int load_more_load_end_view=0x7f090353;

  public static final int load_more_load_fail_view=0x7f090354;

  public static final int load_more_loading_view=0x7f090355;

  public static final int loading_progress=0x7f090356;

  public static final int loading_text=0x7f090357;

  /**
   * loadno_layout (0x7f090358) follows loading_text (0x7f090357) because "loadi" and "loadn"
   * differ at 'i' (0x69) below 'n' (0x6E).
   */
  public static final int loadno_layout=0x7f090358;

  public static final int location_address=0x7f090359;

  public static final int logdate=0x7f09035a;

  public static final int lv_list=0x7f09035b;

  public static final int lv_notice_content=0x7f09035c;

  public static final int lv_work_order_list=0x7f09035d;

  /**
   * m_toolbar (0x7f09035e) precedes mail (0x7f09035f) because '_' (0x5F) is below 'a' (0x61); it
   * is a separate constant from toolbar at 0x7f0905ec.
   */
  public static final int m_toolbar=0x7f09035e;

  public static final int mail=0x7f09035f;

  public static final int main_radio=0x7f090360;

  public static final int mand_layout=0x7f090361;

  public static final int mand_val=0x7f090362;

  public static final int manualOnly=0x7f090363;

  public static final int masked=0x7f090364;

  public static final int max_num=0x7f090365;

  public static final int media_actions=0x7f090366;

  public static final int mention=0x7f090367;

  public static final int message=0x7f090368;

  public static final int message_setup=0x7f090369;

  public static final int middle=0x7f09036a;

  public static final int min=0x7f09036b;

  public static final int mine_center_img=0x7f09036c;

  public static final int mine_contacts=0x7f09036d;

  public static final int mine_level=0x7f09036e;

  public static final int mine_list_go1=0x7f09036f;

  public static final int mine_list_go2=0x7f090370;

  public static final int mine_list_go3=0x7f090371;

  public static final int mine_list_go4=0x7f090372;

  public static final int mine_list_go5=0x7f090373;

  public static final int mine_list_go6=0x7f090374;

  public static final int mine_list_go7=0x7f090375;

  public static final int mine_msg_icon=0x7f090376;

  public static final int mine_set=0x7f090377;

  /**
   * mini (0x7f090378) follows mine_set (0x7f090377) because "mine" and "mini" differ at 'e' (0x65)
   * below 'i' (0x69).
   */
  public static final int mini=0x7f090378;

  public static final int mini_content_protection=0x7f090379;

  public static final int mode_all=0x7f09037a;

  public static final int mode_fix=0x7f09037b;

  public static final int mode_only_current=0x7f09037c;

  public static final int mon=0x7f09037d;

  public static final int money=0x7f09037e;

  public static final int money_detail=0x7f09037f;

  public static final int money_img=0x7f090380;

  public static final int money_text=0x7f090381;

  public static final int month=0x7f090382;

  public static final int month_grid=0x7f090383;

  public static final int month_navigation_bar=0x7f090384;

  public static final int month_navigation_fragment_toggle=0x7f090385;

  public static final int month_navigation_next=0x7f090386;

  public static final int month_navigation_previous=0x7f090387;

  public static final int month_title=0x7f090388;

  public static final int moreBtn=0x7f090389;

  public static final int more_equity=0x7f09038a;

  /**
   * moveFloors (0x7f09038b), move_floor (0x7f09038c) and movefloors_val (0x7f09038d) are three
   * separate constants; they sort by 'F' (0x46), then '_' (0x5F), then 'f' (0x66).
   */
  public static final int moveFloors=0x7f09038b;

  public static final int move_floor=0x7f09038c;

  public static final int movefloors_val=0x7f09038d;

  public static final int movieRecorderView=0x7f09038e;

  public static final int msg_1=0x7f09038f;

  public static final int msg_2=0x7f090390;

  public static final int msg_3=0x7f090391;

  public static final int msg_content=0x7f090392;

  public static final int msg_set=0x7f090393;

  public static final int msg_title=0x7f090394;

  public static final int mtrl_calendar_day_selector_frame=0x7f090395;

  public static final int mtrl_calendar_days_of_week=0x7f090396;

  public static final int mtrl_calendar_frame=0x7f090397;

  public static final int mtrl_calendar_main_pane=0x7f090398;

  public static final int mtrl_calendar_months=0x7f090399;

  public static final int mtrl_calendar_selection_frame=0x7f09039a;

  public static final int mtrl_calendar_text_input_frame=0x7f09039b;

  public static final int mtrl_calendar_year_selector_frame=0x7f09039c;

  public static final int mtrl_card_checked_layer_id=0x7f09039d;

  public static final int mtrl_child_content_container=0x7f09039e;

  public static final int mtrl_internal_children_alpha_tag=0x7f09039f;

  public static final int mtrl_picker_fullscreen=0x7f0903a0;

  public static final int mtrl_picker_header=0x7f0903a1;

  public static final int mtrl_picker_header_selection_text=0x7f0903a2;

  public static final int mtrl_picker_header_title_and_selection=0x7f0903a3;

  public static final int mtrl_picker_header_toggle=0x7f0903a4;

  public static final int mtrl_picker_text_input_date=0x7f0903a5;

  public static final int mtrl_picker_text_input_range_end=0x7f0903a6;

  public static final int mtrl_picker_text_input_range_start=0x7f0903a7;

  public static final int mtrl_picker_title_text=0x7f0903a8;

  /**
   * multi_mode (0x7f0903a9) precedes multiply (0x7f0903aa) because "multi_" and "multip" differ at
   * '_' (0x5F) below 'p' (0x70).
   */
  public static final int multi_mode=0x7f0903a9;

  public static final int multiply=0x7f0903aa;

  public static final int my_account=0x7f0903ab;

  public static final int my_authon_1=0x7f0903ac;

  public static final int my_authon_2=0x7f0903ad;

  public static final int my_authon_3=0x7f0903ae;

  public static final int my_authon_4=0x7f0903af;

  public static final int my_authon_5=0x7f0903b0;

  public static final int my_money=0x7f0903b1;

  public static final int my_servscore=0x7f0903b2;

  public static final int my_surfaceView=0x7f0903b3;

  public static final int name=0x7f0903b4;

  public static final int name_layout=0x7f0903b5;

  public static final int name_textview=0x7f0903b6;

  public static final int nav_right=0x7f0903b7;

  public static final int navigation_header_container=0x7f0903b8;

  public static final int never=0x7f0903b9;

  /**
   * new_conten1t (0x7f0903ba) precedes new_content (0x7f0903bb) because the characters differ at
   * '1' (0x31) below 't' (0x74); both are distinct fields with their own values.
   */
  public static final int new_conten1t=0x7f0903ba;

  public static final int new_content=0x7f0903bb;

  public static final int new_img=0x7f0903bc;

  public static final int new_img1=0x7f0903bd;

  public static final int new_title=0x7f0903be;

  public static final int new_title1=0x7f0903bf;

  public static final int next_button=0x7f0903c0;

  /**
   * noScroll (0x7f0903c1) precedes no_msg (0x7f0903c2) because 'S' (0x53) is below '_' (0x5F).
   */
  public static final int noScroll=0x7f0903c1;

  public static final int no_msg=0x7f0903c2;

  public static final int none=0x7f0903c3;

  public static final int normal=0x7f0903c4;

  public static final int not_arrival_num=0x7f0903c5;

  public static final int not_order=0x7f0903c6;

  public static final int notice_content=0x7f0903c7;

  public static final int notice_msg_img=0x7f0903c8;

  public static final int notice_title=0x7f0903c9;

  public static final int notification_background=0x7f0903ca;

  public static final int notification_main_column=0x7f0903cb;

  public static final int notification_main_column_container=0x7f0903cc;

  public static final int number=0x7f0903cd;

  public static final int off=0x7f0903ce;

  public static final int offer_money=0x7f0903cf;

  public static final int offer_time=0x7f0903d0;

  public static final int on=0x7f0903d1;

  public static final int onAttachStateChangeListener=0x7f0903d2;

  public static final int onDateChanged=0x7f0903d3;

  public static final int onex=0x7f0903d4;

  public static final int online_layout=0x7f0903d5;

  public static final int only_month_view=0x7f0903d6;

  public static final int only_week_view=0x7f0903d7;

  public static final int operation_log=0x7f0903d8;

  public static final int opic=0x7f0903d9;

  public static final int opic_layout=0x7f0903da;

  public static final int options1=0x7f0903db;

  public static final int options2=0x7f0903dc;

  public static final int options3=0x7f0903dd;

  public static final int optionspicker=0x7f0903de;

  /**
   * ordOutletfee_val (0x7f0903df) and ordVideo_layout (0x7f0903e0) precede order (0x7f0903e1)
   * because 'O' (0x4F) and 'V' (0x56) are below 'e' (0x65).
   */
  public static final int ordOutletfee_val=0x7f0903df;

  public static final int ordVideo_layout=0x7f0903e0;

  public static final int order=0x7f0903e1;

  public static final int order_address=0x7f0903e2;

  public static final int order_detail=0x7f0903e3;

  public static final int order_goods_name=0x7f0903e4;

  public static final int order_guest_address=0x7f0903e5;

  public static final int order_guest_name=0x7f0903e6;

  public static final int order_guest_phone=0x7f0903e7;

  public static final int order_loadno=0x7f0903e8;

  public static final int order_money=0x7f0903e9;

  public static final int order_msg_img=0x7f0903ea;

  public static final int order_no=0x7f0903eb;

  public static final int order_number=0x7f0903ec;

  public static final int order_status=0x7f0903ed;

  public static final int order_switch1=0x7f0903ee;

  public static final int order_switch2=0x7f0903ef;

  public static final int order_switch3=0x7f0903f0;

  public static final int order_text=0x7f0903f1;

  public static final int order_type=0x7f0903f2;

  public static final int ordfee=0x7f0903f3;

  public static final int ordgmt=0x7f0903f4;

  public static final int ordgmt_layout=0x7f0903f5;

  public static final int ordgmt_unit=0x7f0903f6;

  public static final int ordgmt_val=0x7f0903f7;

  public static final int ordimg_layout=0x7f0903f8;

  public static final int ordno=0x7f0903f9;

  public static final int ordno_layout=0x7f0903fa;

  public static final int ordno_val=0x7f0903fb;

  public static final int other_content=0x7f0903fc;

  public static final int other_layout=0x7f0903fd;

  public static final int other_val=0x7f0903fe;

  /**
   * outline (0x7f0903ff) precedes outmost_container (0x7f090400) because "outl" and "outm" differ
   * at 'l' below 'm'; the value then crosses from 0x...3ff to 0x...400.
   */
  public static final int outline=0x7f0903ff;

  public static final int outmost_container=0x7f090400;

  public static final int packed=0x7f090401;

  public static final int parallax=0x7f090402;

  public static final int parent=0x7f090403;

  public static final int parentPanel=0x7f090404;

  public static final int parent_matrix=0x7f090405;

  public static final int password=0x7f090406;

  public static final int password_toggle=0x7f090407;

  public static final int pause=0x7f090408;

  public static final int pb_1=0x7f090409;

  public static final int pb_2=0x7f09040a;

  public static final int pb_footer=0x7f09040b;

  public static final int peekHeight=0x7f09040c;

  public static final int percent=0x7f09040d;

  public static final int permission_hbx=0x7f09040e;

  public static final int person_address=0x7f09040f;

  public static final int person_birthday=0x7f090410;

  public static final int person_head=0x7f090411;

  public static final int person_message=0x7f090412;

  public static final int person_sex=0x7f090413;

  public static final int phone=0x7f090414;

  public static final int photo=0x7f090415;

  public static final int photo_preview_dock=0x7f090416;

  public static final int pick_label=0x7f090417;

  public static final int pick_photo_text=0x7f090418;

  public static final int pick_up_order=0x7f090419;

  public static final int pick_up_submit=0x7f09041a;

  public static final int pick_up_switch1=0x7f09041b;

  public static final int pick_up_switch3=0x7f09041c;

  public static final int pick_up_switch4=0x7f09041d;

  public static final int pick_video_videoview=0x7f09041e;

  public static final int pickup_content=0x7f09041f;

  public static final int picture=0x7f090420;

  public static final int pin=0x7f090421;

  public static final int pinpai_online=0x7f090422;

  public static final int platform_icon=0x7f090423;

  public static final int pocontent=0x7f090424;

  public static final int poimg=0x7f090425;

  public static final int point=0x7f090426;

  public static final int pop_layout=0x7f090427;

  public static final int praise_rate=0x7f090428;

  public static final int prcontent=0x7f090429;

  public static final int price=0x7f09042a;

  public static final int price_type=0x7f09042b;

  public static final int primg=0x7f09042c;

  public static final int problem_content=0x7f09042d;

  public static final int problem_img=0x7f09042e;

  public static final int problem_title=0x7f09042f;

  public static final int progress_bar=0x7f090430;

  public static final int progress_circular=0x7f090431;

  public static final int progress_horizontal=0x7f090432;

  public static final int public_img=0x7f090433;

  /**
   * pullDownFromTop, pullFromEnd, pullFromStart and pullUpFromBottom (0x7f090434 to 0x7f090437)
   * precede pull_to_refresh_image (0x7f090438) because 'D', 'F' and 'U' are all below '_' (0x5F).
   */
  public static final int pullDownFromTop=0x7f090434;

  public static final int pullFromEnd=0x7f090435;

  public static final int pullFromStart=0x7f090436;

  public static final int pullUpFromBottom=0x7f090437;

  public static final int pull_to_refresh_image=0x7f090438;

  public static final int pull_to_refresh_progress=0x7f090439;

  public static final int pull_to_refresh_sub_text=0x7f09043a;

  public static final int pull_to_refresh_text=0x7f09043b;

  public static final int pv_image=0x7f09043c;

  public static final int qgmt_layout=0x7f09043d;

  public static final int qgmt_val=0x7f09043e;

  public static final int qgoodsname=0x7f09043f;

  public static final int qgoodsname_layout=0x7f090440;

  public static final int qgoodsname_val=0x7f090441;

  public static final int qgpic=0x7f090442;

  public static final int qi_content=0x7f090443;

  public static final int qi_img=0x7f090444;

  public static final int qi_title=0x7f090445;

  public static final int qiangdan_active=0x7f090446;

  public static final int qmui_activity_fragment_container_id=0x7f090447;

  public static final int qmui_arch_reused_layout=0x7f090448;

  public static final int qmui_arch_swipe_layout_in_back=0x7f090449;

  public static final int qmui_arch_swipe_offset_helper=0x7f09044a;

  public static final int qmui_bottom_sheet_cancel=0x7f09044b;

  public static final int qmui_bottom_sheet_title=0x7f09044c;

  /**
   * qmui_click_debounce_action (0x7f09044d) precedes qmui_click_timestamp (0x7f09044e) because 'd'
   * (0x64) is below 't' (0x74).
   */
  public static final int qmui_click_debounce_action=0x7f09044d;

  public static final int qmui_click_timestamp=0x7f09044e;

  public static final int qmui_dialog_content_id=0x7f09044f;

  public static final int qmui_dialog_edit_input=0x7f090450;

  public static final int qmui_dialog_edit_right_icon=0x7f090451;

  public static final int qmui_dialog_operator_layout_id=0x7f090452;

  public static final int qmui_dialog_title_id=0x7f090453;

  public static final int qmui_do_not_intercept_keyboard_inset=0x7f090454;

  public static final int qmui_nav_fragment_container_id=0x7f090455;

  public static final int qmui_popup_close_btn_id=0x7f090456;

  public static final int qmui_skin_adapter=0x7f090457;

  public static final int qmui_skin_current=0x7f090458;

  public static final int qmui_skin_default_attr_provider=0x7f090459;

  public static final int qmui_skin_dispatch_interceptor=0x7f09045a;

  public static final int qmui_skin_skip_for_maker=0x7f09045b;

  public static final int qmui_skin_value=0x7f09045c;

  public static final int qmui_tab_segment_item_id=0x7f09045d;

  public static final int qmui_topbar_item_left_back=0x7f09045e;

  public static final int qmui_view_can_not_cache_tag=0x7f09045f;

  public static final int qmui_view_offset_helper=0x7f090460;

  public static final int qmui_window_inset_keyboard_area_consumer=0x7f090461;

  /**
   * qtitle (0x7f090462) follows all the qmui_ names because "qm" and "qt" differ at 'm' below 't'.
   */
  public static final int qtitle=0x7f090462;

  /**
   * questionCenter (0x7f090463) precedes quit (0x7f090464) because "que" and "qui" differ at 'e'
   * (0x65) below 'i' (0x69).
   */
  public static final int questionCenter=0x7f090463;

  public static final int quit=0x7f090464;

  public static final int quit_login=0x7f090465;

  /**
   * quoteDialog, quotePrice and quoteText (0x7f090466 to 0x7f090468) precede quote_detail
   * (0x7f090469) because 'D', 'P' and 'T' are below '_' (0x5F).
   */
  public static final int quoteDialog=0x7f090466;

  public static final int quotePrice=0x7f090467;

  public static final int quoteText=0x7f090468;

  public static final int quote_detail=0x7f090469;

  public static final int quote_remark=0x7f09046a;

  public static final int quote_status=0x7f09046b;

  public static final int quoted_button=0x7f09046c;

  public static final int quoted_img=0x7f09046d;

  public static final int quoted_num=0x7f09046e;

  /**
   * quotedesc (0x7f09046f) follows every quoted_ name because "quoted_" and "quotede" differ at
   * '_' (0x5F) below 'e' (0x65).
   */
  public static final int quotedesc=0x7f09046f;

  public static final int radio=0x7f090470;

  /**
   * radio_button0 to radio_button5 fill 0x7f090471 to 0x7f090476; here the suffix happens to match
   * the offset from radio_button0 only because all six are one digit.
   */
  public static final int radio_button0=0x7f090471;

  public static final int radio_button1=0x7f090472;

  public static final int radio_button2=0x7f090473;

  public static final int radio_button3=0x7f090474;

  public static final int radio_button4=0x7f090475;

  public static final int radio_button5=0x7f090476;

  public static final int range_mode=0x7f090477;

  public static final int rank=0x7f090478;

  public static final int read_service=0x7f090479;

  public static final int reasonTitle=0x7f09047a;

  public static final int reason_layout=0x7f09047b;

  public static final int reason_title=0x7f09047c;

  public static final int receive_address=0x7f09047d;

  public static final int receive_address_layout=0x7f09047e;

  public static final int receive_contacts=0x7f09047f;

  public static final int receive_contacts_layout=0x7f090480;

  public static final int receive_logist=0x7f090481;

  public static final int receive_logist_layout=0x7f090482;

  public static final int receive_logist_no=0x7f090483;

  public static final int receive_logist_no_layout=0x7f090484;

  public static final int receive_phone=0x7f090485;

  public static final int receive_phone_layout=0x7f090486;

  public static final int recoder_timer=0x7f090487;

  public static final int recycle_folders=0x7f090488;

  public static final int recyclerView=0x7f090489;

  /**
   * redCircle (0x7f09048a) and redEye (0x7f09048b) precede red_balance (0x7f09048c), and redbean
   * (0x7f090491) follows red_package_number (0x7f090490), since 'C' and 'E' are below '_' (0x5F),
   * which is below 'b' (0x62).
   */
  public static final int redCircle=0x7f09048a;

  public static final int redEye=0x7f09048b;

  public static final int red_balance=0x7f09048c;

  public static final int red_bean_number=0x7f09048d;

  public static final int red_card_icon=0x7f09048e;

  public static final int red_dialog=0x7f09048f;

  public static final int red_package_number=0x7f090490;

  public static final int redbean=0x7f090491;

  public static final int redbean_content=0x7f090492;

  public static final int redbean_count=0x7f090493;

  public static final int redbean_number=0x7f090494;

  public static final int redbean_time=0x7f090495;

  public static final int refund_day=0x7f090496;

  public static final int refund_img=0x7f090497;

  public static final int refund_layout=0x7f090498;

  public static final int refund_money=0x7f090499;

  public static final int refund_num=0x7f09049a;

  public static final int refund_reason=0x7f09049b;

  public static final int refund_remark=0x7f09049c;

  public static final int refund_status=0x7f09049d;

  public static final int refund_tips=0x7f09049e;

  public static final int refund_type=0x7f09049f;

  public static final int refuse_button=0x7f0904a0;

  public static final int refuse_image_1=0x7f0904a1;

  public static final int refuse_image_2=0x7f0904a2;

  public static final int refuse_image_3=0x7f0904a3;

  public static final int refuse_image_4=0x7f0904a4;

  public static final int refuse_image_5=0x7f0904a5;

  public static final int refuse_image_6=0x7f0904a6;

  public static final int refuse_refund=0x7f0904a7;

  public static final int reget_button=0x7f0904a8;

  public static final int region=0x7f0904a9;

  public static final int relative=0x7f0904aa;

  public static final int remark=0x7f0904ab;

  public static final int remark_label=0x7f0904ac;

  public static final int remark_layout=0x7f0904ad;

  public static final int reminderAllView=0x7f0904ae;

  /**
   * reminderAllView, reminderBottom and reminderTop take 0x7f0904ae to 0x7f0904b0 in the order of
   * their capitals 'A', 'B', 'T'.
   */
  public static final int reminderBottom=0x7f0904af;

  public static final int reminderTop=0x7f0904b0;

  public static final int requirement=0x7f0904b1;

  public static final int requirement_layout=0x7f0904b2;

  public static final int resolvedRadioButton=0x7f0904b3;

  public static final int restart_preview=0x7f0904b4;

  public static final int return_button=0x7f0904b5;

  public static final int return_content=0x7f0904b6;

  public static final int return_img_layout=0x7f0904b7;

  public static final int return_layout=0x7f0904b8;

  public static final int return_pic=0x7f0904b9;

  public static final int return_scan_result=0x7f0904ba;

  /**
   * Lowercase right is 0x7f0904bb, separate from Right at 0x7f090014. right0 to right4 follow at
   * 0x7f0904bc to 0x7f0904c0 because digits sort below '_', which keeps right_btn at 0x7f0904c1.
   */
  public static final int right=0x7f0904bb;

  public static final int right0=0x7f0904bc;

  public static final int right1=0x7f0904bd;

  public static final int right2=0x7f0904be;

  public static final int right3=0x7f0904bf;

  public static final int right4=0x7f0904c0;

  public static final int right_btn=0x7f0904c1;

  public static final int right_carnum=0x7f0904c2;

  public static final int right_center=0x7f0904c3;

  public static final int right_cityname=0x7f0904c4;

  public static final int right_deposit=0x7f0904c5;

  public static final int right_head=0x7f0904c6;

  public static final int right_head_img=0x7f0904c7;

  public static final int right_icon=0x7f0904c8;

  public static final int right_img=0x7f0904c9;

  public static final int right_img_block=0x7f0904ca;

  public static final int right_img_layout=0x7f0904cb;

  public static final int right_jiatou=0x7f0904cc;

  public static final int right_msg=0x7f0904cd;

  public static final int right_msg_layout=0x7f0904ce;

  public static final int right_region=0x7f0904cf;

  public static final int right_servclass=0x7f0904d0;

  public static final int right_servscore=0x7f0904d1;

  public static final int right_servtype=0x7f0904d2;

  public static final int right_side=0x7f0904d3;

  public static final int right_storage=0x7f0904d4;

  public static final int right_text=0x7f0904d5;

  public static final int right_wordernum=0x7f0904d6;

  public static final int rl_0=0x7f0904d7;

  /**
   * rl_01 (0x7f0904d8) follows rl_0 (0x7f0904d7) by the prefix rule, and rl_02 and rl_03 follow
   * before rl_1 (0x7f0904db) because '0' is below '1'.
   */
  public static final int rl_01=0x7f0904d8;

  public static final int rl_02=0x7f0904d9;

  public static final int rl_03=0x7f0904da;

  public static final int rl_1=0x7f0904db;

  public static final int rl_authon=0x7f0904dc;

  public static final int rl_balance=0x7f0904dd;

  public static final int rl_button1=0x7f0904de;

  public static final int rl_button2=0x7f0904df;

  public static final int rl_consult=0x7f0904e0;

  public static final int rl_goods_img=0x7f0904e1;

  public static final int rl_header=0x7f0904e2;

  public static final int rl_home=0x7f0904e3;

  public static final int rl_layout=0x7f0904e4;

  public static final int rl_layout_1=0x7f0904e5;

  public static final int rl_layout_2=0x7f0904e6;

  public static final int rl_layout_3=0x7f0904e7;

  public static final int rl_level_img=0x7f0904e8;

  public static final int rl_loading=0x7f0904e9;

  public static final int rl_message=0x7f0904ea;

  public static final int rl_mine=0x7f0904eb;

  public static final int rl_mine_top1=0x7f0904ec;

  public static final int rl_mine_top2=0x7f0904ed;

  public static final int rl_order=0x7f0904ee;

  public static final int rl_status=0x7f0904ef;

  public static final int rl_study=0x7f0904f0;

  public static final int rl_switch_2=0x7f0904f1;

  public static final int rl_switch_3=0x7f0904f2;

  public static final int rl_switch_camera_layout=0x7f0904f3;

  public static final int rl_video=0x7f0904f4;

  public static final int rl_yanqi=0x7f0904f5;

  public static final int rl_yanqi_remark=0x7f0904f6;

  public static final int rotate=0x7f0904f7;

  public static final int rounded=0x7f0904f8;

  public static final int rp_dialog_close_btn=0x7f0904f9;

  public static final int rp_dialog_content=0x7f0904fa;

  public static final int rp_dialog_content_text=0x7f0904fb;

  public static final int rp_dialog_negative_btn=0x7f0904fc;

  public static final int rp_dialog_positive_btn=0x7f0904fd;

  public static final int rp_dialog_subtitle_text=0x7f0904fe;

  public static final int rp_dialog_title_text=0x7f0904ff;

  public static final int rp_preview_layout=0x7f090500;

  public static final int rp_take_photo_layout=0x7f090501;

  public static final int rv_menu_nav_container=0x7f090502;

  public static final int rv_picked_panel=0x7f090503;

  public static final int rv_picker=0x7f090504;

  public static final int rv_topbar=0x7f090505;

  public static final int saleno=0x7f090506;

  public static final int saleno_val=0x7f090507;

  public static final int sat=0x7f090508;

  public static final int save=0x7f090509;

  public static final int save_non_transition_alpha=0x7f09050a;

  public static final int save_overlay_view=0x7f09050b;

  public static final int scale=0x7f09050c;

  public static final int score=0x7f09050d;

  public static final int score_view=0x7f09050e;

  public static final int screen=0x7f09050f;

  /**
   * scroll (0x7f090510), scrollIndicatorDown, scrollIndicatorUp, scrollView (0x7f090513),
   * scroll_layout, scrollable and scrollview (0x7f090516) follow the character order 'I', 'V',
   * '_', 'a', 'v'; scrollView and scrollview are different constants three apart.
   */
  public static final int scroll=0x7f090510;

  public static final int scrollIndicatorDown=0x7f090511;

  public static final int scrollIndicatorUp=0x7f090512;

  public static final int scrollView=0x7f090513;

  public static final int scroll_layout=0x7f090514;

  public static final int scrollable=0x7f090515;

  public static final int scrollview=0x7f090516;

  public static final int search=0x7f090517;

  public static final int search_badge=0x7f090518;

  public static final int search_bar=0x7f090519;

  public static final int search_book_contents_failed=0x7f09051a;

  public static final int search_book_contents_succeeded=0x7f09051b;

  public static final int search_button=0x7f09051c;

  public static final int search_close_btn=0x7f09051d;

  public static final int search_edit_frame=0x7f09051e;

  public static final int search_go_btn=0x7f09051f;

  public static final int search_left_icon=0x7f090520;

  public static final int search_mag_icon=0x7f090521;

  public static final int search_plate=0x7f090522;

  public static final int search_src_text=0x7f090523;

  public static final int search_voice_btn=0x7f090524;

  public static final int second=0x7f090525;

  public static final int seek_bar=0x7f090526;

  public static final int selectLayout=0x7f090527;

  public static final int select_checked=0x7f090528;

  public static final int select_confirm=0x7f090529;

  public static final int select_dialog_listview=0x7f09052a;

  public static final int select_img=0x7f09052b;

  public static final int select_label=0x7f09052c;

  public static final int select_layout=0x7f09052d;

  public static final int select_reason=0x7f09052e;

  public static final int select_text=0x7f09052f;

  public static final int select_time=0x7f090530;

  public static final int select_value=0x7f090531;

  public static final int select_worker=0x7f090532;

  public static final int select_yanqi_reason=0x7f090533;

  public static final int selected=0x7f090534;

  public static final int send_button=0x7f090535;

  public static final int serv_class=0x7f090536;

  public static final int serv_score=0x7f090537;

  public static final int serv_type=0x7f090538;

  /**
   * servearnestmoney (0x7f090539) precedes service (0x7f09053a) because "serve" and "servi" differ
   * at 'e' (0x65) below 'i' (0x69).
   */
  public static final int servearnestmoney=0x7f090539;

  public static final int service=0x7f09053a;

  public static final int service_day=0x7f09053b;

  public static final int service_img=0x7f09053c;

  public static final int service_num=0x7f09053d;

  public static final int service_price=0x7f09053e;

  /**
   * service_score_1_0 to service_score_4_1 run in pairs from 0x7f09053f to 0x7f090546; each digit
   * is a single character, so the order is first by the first digit and then by the second.
   */
  public static final int service_score_1_0=0x7f09053f;

  public static final int service_score_1_1=0x7f090540;

  public static final int service_score_2_0=0x7f090541;

  public static final int service_score_2_1=0x7f090542;

  public static final int service_score_3_0=0x7f090543;

  public static final int service_score_3_1=0x7f090544;

  public static final int service_score_4_0=0x7f090545;

  public static final int service_score_4_1=0x7f090546;

  /**
   * servsacc (0x7f090547) follows service_score_4_1 (0x7f090546) because "servi" and "servs"
   * differ at 'i' (0x69) below 's' (0x73).
   */
  public static final int servsacc=0x7f090547;

  public static final int set_arrival=0x7f090548;

  public static final int set_service_promis=0x7f090549;

  public static final int settle_day=0x7f09054a;

  public static final int settle_img=0x7f09054b;

  public static final int settle_num=0x7f09054c;

  public static final int sex=0x7f09054d;

  public static final int share_1=0x7f09054e;

  public static final int share_2=0x7f09054f;

  public static final int share_button=0x7f090550;

  public static final int shoot_button=0x7f090551;

  public static final int shoping=0x7f090552;

  public static final int shoping_layout=0x7f090553;

  public static final int shoping_text=0x7f090554;

  public static final int shortcut=0x7f090555;

  public static final int showCustom=0x7f090556;

  public static final int showHome=0x7f090557;

  public static final int showTitle=0x7f090558;

  public static final int shrink=0x7f090559;

  public static final int sign=0x7f09055a;

  public static final int sign_1=0x7f09055b;

  public static final int sign_button=0x7f09055c;

  public static final int sign_day_number=0x7f09055d;

  public static final int sign_img=0x7f09055e;

  public static final int sign_layout=0x7f09055f;

  public static final int sign_time=0x7f090560;

  /**
   * single_mode (0x7f090561) follows sign_time (0x7f090560) because "sig" and "sin" differ at 'g'
   * (0x67) below 'n' (0x6E).
   */
  public static final int single_mode=0x7f090561;

  public static final int size=0x7f090562;

  public static final int size_layout=0x7f090563;

  public static final int skipCollapsed=0x7f090564;

  public static final int slide=0x7f090565;

  public static final int smallLabel=0x7f090566;

  public static final int snackbar_action=0x7f090567;

  public static final int snackbar_text=0x7f090568;

  public static final int snap=0x7f090569;

  public static final int snapMargins=0x7f09056a;

  public static final int some_other=0x7f09056b;

  public static final int spacer=0x7f09056c;

  public static final int special_effects_controller_view_tag=0x7f09056d;

  public static final int spinner_address=0x7f09056e;

  public static final int spinner_address_more=0x7f09056f;

  public static final int spinner_class=0x7f090570;

  public static final int spinner_type=0x7f090571;

  public static final int splash_bg=0x7f090572;

  public static final int split_action_bar=0x7f090573;

  public static final int spread=0x7f090574;

  public static final int spread_inside=0x7f090575;

  public static final int src_atop=0x7f090576;

  public static final int src_in=0x7f090577;

  public static final int src_over=0x7f090578;

  public static final int sssss=0x7f090579;

  public static final int standard=0x7f09057a;

  public static final int star=0x7f09057b;

  public static final int start=0x7f09057c;

  public static final int start_mention=0x7f09057d;

  public static final int start_time=0x7f09057e;

  public static final int station_remark=0x7f09057f;

  public static final int station_remark_text=0x7f090580;

  public static final int status=0x7f090581;

  public static final int status_bar=0x7f090582;

  public static final int status_bar_latest_event_content=0x7f090583;

  public static final int status_label=0x7f090584;

  public static final int status_layout=0x7f090585;

  public static final int stay_button=0x7f090586;

  public static final int std_btn_online=0x7f090587;

  public static final int sticky_layout=0x7f090588;

  public static final int storage=0x7f090589;

  public static final int stretch=0x7f09058a;

  public static final int study_ru_online=0x7f09058b;

  public static final int stype=0x7f09058c;

  public static final int stype_val=0x7f09058d;

  public static final int submenuarrow=0x7f09058e;

  public static final int submit=0x7f09058f;

  public static final int submit_appeal=0x7f090590;

  public static final int submit_area=0x7f090591;

  public static final int submit_button=0x7f090592;

  public static final int submit_quote=0x7f090593;

  public static final int success_text=0x7f090594;

  public static final int sun=0x7f090595;

  public static final int surfaceview=0x7f090596;

  /**
   * switch1 (0x7f090597), switch1_label, switch2, switch3, switch3_label, switch_finish0
   * (0x7f09059c) and switcher (0x7f09059d) show digits first, then '_' (0x5F), then 'e' (0x65).
   */
  public static final int switch1=0x7f090597;

  public static final int switch1_label=0x7f090598;

  public static final int switch2=0x7f090599;

  public static final int switch3=0x7f09059a;

  public static final int switch3_label=0x7f09059b;

  public static final int switch_finish0=0x7f09059c;

  public static final int switcher=0x7f09059d;

  public static final int sys_msg_img=0x7f09059e;

  /**
   * tabMode (0x7f09059f) precedes tab_assess (0x7f0905a0) because 'M' (0x4D) is below '_' (0x5F).
   */
  public static final int tabMode=0x7f09059f;

  public static final int tab_assess=0x7f0905a0;

  public static final int tab_finish_1=0x7f0905a1;

  public static final int tab_finish_2=0x7f0905a2;

  public static final int tab_linear_layout=0x7f0905a3;

  public static final int tab_online=0x7f0905a4;

  public static final int tab_segment=0x7f0905a5;

  public static final int tab_text_1=0x7f0905a6;

  public static final int tab_text_2=0x7f0905a7;

  public static final int tab_text_3=0x7f0905a8;

  public static final int tab_view=0x7f0905a9;

  public static final int table_layout=0x7f0905aa;

  public static final int tag_1=0x7f0905ab;

  public static final int tag_2=0x7f0905ac;

  public static final int tag_3=0x7f0905ad;

  public static final int tag_4=0x7f0905ae;

  /**
   * tag_accessibility_actions (0x7f0905af) follows tag_1 to tag_4 (0x7f0905ab to 0x7f0905ae)
   * because letters are above digits.
   */
  public static final int tag_accessibility_actions=0x7f0905af;

  public static final int tag_accessibility_clickable_spans=0x7f0905b0;

  public static final int tag_accessibility_heading=0x7f0905b1;

  public static final int tag_accessibility_pane_title=0x7f0905b2;

  public static final int tag_screen_reader_focusable=0x7f0905b3;

  public static final int tag_transition_group=0x7f0905b4;

  public static final int tag_unhandled_key_event_manager=0x7f0905b5;

  public static final int tag_unhandled_key_listeners=0x7f0905b6;

  public static final int take_modle_parent=0x7f0905b7;

  public static final int take_photo=0x7f0905b8;

  public static final int take_photo_background_img=0x7f0905b9;

  public static final int tencent=0x7f0905ba;

  public static final int test_checkbox_android_button_tint=0x7f0905bb;

  public static final int test_checkbox_app_button_tint=0x7f0905bc;

  /**
   * text (0x7f0905bd) is followed by text2, textEnd, textSpacerNoButtons, textSpacerNoTitle,
   * textStart, textView to textView5, textWatcher and then text_content (0x7f0905c9), because '2'
   * < 'E' < 'S' < 'V' < 'W' < '_'.
   */
  public static final int text=0x7f0905bd;

  public static final int text2=0x7f0905be;

  public static final int textEnd=0x7f0905bf;

  public static final int textSpacerNoButtons=0x7f0905c0;

  public static final int textSpacerNoTitle=0x7f0905c1;

  public static final int textStart=0x7f0905c2;

  public static final int textView=0x7f0905c3;

  public static final int textView2=0x7f0905c4;

  public static final int textView3=0x7f0905c5;

  public static final int textView4=0x7f0905c6;

  public static final int textView5=0x7f0905c7;

  public static final int textWatcher=0x7f0905c8;

  public static final int text_content=0x7f0905c9;

  public static final int text_input_end_icon=0x7f0905ca;

  public static final int text_input_start_icon=0x7f0905cb;

  public static final int text_tips=0x7f0905cc;

  public static final int textinput_counter=0x7f0905cd;

  public static final int textinput_error=0x7f0905ce;

  public static final int textinput_helper_text=0x7f0905cf;

  public static final int third_app_dl_progress_text=0x7f0905d0;

  public static final int third_app_dl_progressbar=0x7f0905d1;

  public static final int third_app_warn_text=0x7f0905d2;

  public static final int threex=0x7f0905d3;

  public static final int thumb_check_panel=0x7f0905d4;

  /**
   * time (0x7f0905d5), time0, time1, time2, timeTitle (0x7f0905d9), time_1 to time_3 and
   * time_label (0x7f0905dd) show digits, then capitals, then '_', then lowercase letters.
   */
  public static final int time=0x7f0905d5;

  public static final int time0=0x7f0905d6;

  public static final int time1=0x7f0905d7;

  public static final int time2=0x7f0905d8;

  public static final int timeTitle=0x7f0905d9;

  public static final int time_1=0x7f0905da;

  public static final int time_2=0x7f0905db;

  public static final int time_3=0x7f0905dc;

  public static final int time_label=0x7f0905dd;

  public static final int time_layout=0x7f0905de;

  public static final int time_msg=0x7f0905df;

  public static final int time_text=0x7f0905e0;

  /**
   * timeout_noto (0x7f0905e1) follows time_text (0x7f0905e0) because "time_" and "timeo" differ at
   * '_' (0x5F) below 'o' (0x6F).
   */
  public static final int timeout_noto=0x7f0905e1;

  public static final int timepicker=0x7f0905e2;

  public static final int tips=0x7f0905e3;

  public static final int tipsTop=0x7f0905e4;

  /**
   * title (0x7f0905e5), title0 to title3, titleDividerNoCustom (0x7f0905ea) and title_template
   * (0x7f0905eb) follow the same digit, capital, underscore order as the time names.
   */
  public static final int title=0x7f0905e5;

  public static final int title0=0x7f0905e6;

  public static final int title1=0x7f0905e7;

  public static final int title2=0x7f0905e8;

  public static final int title3=0x7f0905e9;

  public static final int titleDividerNoCustom=0x7f0905ea;

  public static final int title_template=0x7f0905eb;

  public static final int toolbar=0x7f0905ec;

  public static final int toolbar_title=0x7f0905ed;

  public static final int top=0x7f0905ee;

  public static final int top1=0x7f0905ef;

  /**
   * topBar (0x7f0905f0), top_bar (0x7f0905f2) and topbar (0x7f0905f6) are three distinct
   * constants; they sort by 'B' (0x42), '_' (0x5F) and 'b' (0x62), with topPanel, top_view and the
   * topay_fee pair falling between them.
   */
  public static final int topBar=0x7f0905f0;

  public static final int topPanel=0x7f0905f1;

  public static final int top_bar=0x7f0905f2;

  public static final int top_view=0x7f0905f3;

  public static final int topay_fee=0x7f0905f4;

  public static final int topay_fee_layout=0x7f0905f5;

  public static final int topbar=0x7f0905f6;

  public static final int topbar_line=0x7f0905f7;

  public static final int torch=0x7f0905f8;

  public static final int total_number=0x7f0905f9;

  public static final int touch_auto_view=0x7f0905fa;

  public static final int touch_outside=0x7f0905fb;

  public static final int training_active=0x7f0905fc;

  public static final int transition_current_scene=0x7f0905fd;

  public static final int transition_layout_save=0x7f0905fe;

  public static final int transition_position=0x7f0905ff;

  public static final int transition_scene_layoutid_cache=0x7f090600;

  public static final int transition_transform=0x7f090601;

  public static final int trunk_layout=0x7f090602;

  public static final int trunk_name=0x7f090603;

  public static final int trunk_no=0x7f090604;

  public static final int tv1=0x7f090605;

  public static final int tvTitle=0x7f090606;

  /**
   * tv_1 to tv_8 fill 0x7f090607 to 0x7f09060e in numeric order because every suffix is one digit;
   * tv_active_1 then follows since letters sort above digits.
   */
  public static final int tv_1=0x7f090607;

  public static final int tv_2=0x7f090608;

  public static final int tv_3=0x7f090609;

  public static final int tv_4=0x7f09060a;

  public static final int tv_5=0x7f09060b;

  public static final int tv_6=0x7f09060c;

  public static final int tv_7=0x7f09060d;

  public static final int tv_8=0x7f09060e;

  public static final int tv_active_1=0x7f09060f;

  public static final int tv_active_2=0x7f090610;

  public static final int tv_active_3=0x7f090611;

  public static final int tv_all_election=0x7f090612;

  public static final int tv_arrival=0x7f090613;

  public static final int tv_arrival_active=0x7f090614;

  public static final int tv_btn=0x7f090615;

  public static final int tv_camera=0x7f090616;

  public static final int tv_card_tips=0x7f090617;

  public static final int tv_close_examples=0x7f090618;

  public static final int tv_content=0x7f090619;

  public static final int tv_contract_detail=0x7f09061a;

  public static final int tv_current=0x7f09061b;

  public static final int tv_date_arrival=0x7f09061c;

  public static final int tv_day_text1=0x7f09061d;

  public static final int tv_day_text2=0x7f09061e;

  public static final int tv_day_text3=0x7f09061f;

  public static final int tv_day_text4=0x7f090620;

  public static final int tv_day_text5=0x7f090621;

  public static final int tv_day_text6=0x7f090622;

  public static final int tv_day_text7=0x7f090623;

  public static final int tv_duration=0x7f090624;

  public static final int tv_ensure=0x7f090625;

  public static final int tv_error_active=0x7f090626;

  public static final int tv_file_name=0x7f090627;

  public static final int tv_file_size=0x7f090628;

  public static final int tv_folder_name=0x7f090629;

  public static final int tv_footer=0x7f09062a;

  public static final int tv_get_code=0x7f09062b;

  public static final int tv_get_finish=0x7f09062c;

  public static final int tv_index=0x7f09062d;

  public static final int tv_label=0x7f09062e;

  public static final int tv_layout_2=0x7f09062f;

  public static final int tv_left_back=0x7f090630;

  public static final int tv_login_1=0x7f090631;

  public static final int tv_login_2=0x7f090632;

  public static final int tv_month=0x7f090633;

  public static final int tv_msg_tips=0x7f090634;

  public static final int tv_no=0x7f090635;

  public static final int tv_no_arrival_active=0x7f090636;

  public static final int tv_notice_item=0x7f090637;

  public static final int tv_notice_title=0x7f090638;

  public static final int tv_pass_login=0x7f090639;

  public static final int tv_phone=0x7f09063a;

  public static final int tv_phone_login=0x7f09063b;

  public static final int tv_photo=0x7f09063c;

  public static final int tv_preview=0x7f09063d;

  public static final int tv_prompt=0x7f09063e;

  public static final int tv_question=0x7f09063f;

  public static final int tv_question_login1=0x7f090640;

  public static final int tv_register_1=0x7f090641;

  public static final int tv_register_2=0x7f090642;

  public static final int tv_right=0x7f090643;

  public static final int tv_right_parent=0x7f090644;

  public static final int tv_right_search_parent=0x7f090645;

  public static final int tv_state=0x7f090646;

  public static final int tv_switch_gesture=0x7f090647;

  public static final int tv_take_photo_hint=0x7f090648;

  public static final int tv_text=0x7f090649;

  /**
   * tv_text1 (0x7f09064a) is followed directly by tv_text3 (0x7f09064b); no tv_text2 exists, and
   * the values stay consecutive regardless of the gap in the suffixes.
   */
  public static final int tv_text1=0x7f09064a;

  public static final int tv_text3=0x7f09064b;

  public static final int tv_text4=0x7f09064c;

  public static final int tv_text5=0x7f09064d;

  public static final int tv_text6=0x7f09064e;

  public static final int tv_text7=0x7f09064f;

  public static final int tv_time=0x7f090650;

  public static final int tv_title=0x7f090651;

  public static final int tv_title_count=0x7f090652;

  public static final int tv_total=0x7f090653;

  public static final int tv_upload_img_btn=0x7f090654;

  public static final int tv_uploading=0x7f090655;

  public static final int tv_work_order_no_list=0x7f090656;

  public static final int twox=0x7f090657;

  public static final int type_circle=0x7f090658;

  public static final int type_rect=0x7f090659;

  public static final int unchecked=0x7f09065a;

  public static final int uniform=0x7f09065b;

  public static final int unlabeled=0x7f09065c;

  public static final int unpacking=0x7f09065d;

  public static final int unpacking_exam=0x7f09065e;

  public static final int unpacking_submit=0x7f09065f;

  public static final int unsubscribe_layout=0x7f090660;

  public static final int up=0x7f090661;

  public static final int update_cancel_btn=0x7f090662;

  public static final int update_confirm_btn=0x7f090663;

  public static final int update_deposit=0x7f090664;

  public static final int update_desc_tv=0x7f090665;

  public static final int update_ll1=0x7f090666;

  public static final int update_ll2=0x7f090667;

  public static final int update_password=0x7f090668;

  public static final int update_password_layout=0x7f090669;

  public static final int update_phone=0x7f09066a;

  public static final int update_phone_button=0x7f09066b;

  public static final int update_phone_layout=0x7f09066c;

  public static final int update_tv1=0x7f09066d;

  public static final int update_wallet=0x7f09066e;

  public static final int update_wallet_layout=0x7f09066f;

  public static final int urgent=0x7f090670;

  public static final int urgent_confirm=0x7f090671;

  public static final int urgent_phone=0x7f090672;

  public static final int useLogo=0x7f090673;

  public static final int verify=0x7f090674;

  public static final int verify_code=0x7f090675;

  public static final int version=0x7f090676;

  public static final int version_layout=0x7f090677;

  public static final int version_textview=0x7f090678;

  public static final int vertical=0x7f090679;

  /**
   * videoView (0x7f09067a), video_view (0x7f090680) and videoview (0x7f090681) are three separate
   * constants, ordered by 'V' (0x56), '_' (0x5F) and 'v' (0x76), with the other video_ names
   * between the first two.
   */
  public static final int videoView=0x7f09067a;

  public static final int video_check=0x7f09067b;

  public static final int video_icon=0x7f09067c;

  public static final int video_label=0x7f09067d;

  public static final int video_layout=0x7f09067e;

  public static final int video_text=0x7f09067f;

  public static final int video_view=0x7f090680;

  public static final int videoview=0x7f090681;

  /**
   * viewPager (0x7f090682), view_pager (0x7f090694) and viewpager (0x7f090696) are distinct; the
   * view_ numbered names in between sort by character, so view_0, view_01, view_02, view_03
   * precede view_1.
   */
  public static final int viewPager=0x7f090682;

  public static final int view_0=0x7f090683;

  public static final int view_01=0x7f090684;

  public static final int view_02=0x7f090685;

  public static final int view_03=0x7f090686;

  public static final int view_1=0x7f090687;

  public static final int view_2=0x7f090688;

  /**
   * view_21 to view_23 (0x7f090689 to 0x7f09068b) follow view_2 (0x7f090688) and precede view_3
   * (0x7f09068c) by the prefix rule, just as view_32 and view_33 follow view_3.
   */
  public static final int view_21=0x7f090689;

  public static final int view_22=0x7f09068a;

  public static final int view_23=0x7f09068b;

  public static final int view_3=0x7f09068c;

  public static final int view_32=0x7f09068d;

  public static final int view_33=0x7f09068e;

  public static final int view_4=0x7f09068f;

  public static final int view_5=0x7f090690;

  public static final int view_6=0x7f090691;

  public static final int view_7=0x7f090692;

  public static final int view_offset_helper=0x7f090693;

  public static final int view_pager=0x7f090694;

  public static final int view_tree_lifecycle_owner=0x7f090695;

  public static final int viewpager=0x7f090696;

  public static final int viewpager_inner=0x7f090697;

  public static final int visible=0x7f090698;

  public static final int visible_removing_fragment_view_tag=0x7f090699;

  public static final int volum=0x7f09069a;

  public static final int volum_unit=0x7f09069b;

  public static final int volum_val=0x7f09069c;

  /**
   * volume (0x7f09069d) follows volum_val (0x7f09069c) because "volum_" and "volume" differ at '_'
   * (0x5F) below 'e' (0x65); volum and volume are separate constants.
   */
  public static final int volume=0x7f09069d;

  public static final int volume_layout=0x7f09069e;

  public static final int volume_val=0x7f09069f;

  public static final int vp_image=0x7f0906a0;

  public static final int vp_month=0x7f0906a1;

  public static final int vp_week=0x7f0906a2;

  public static final int wallet_balance=0x7f0906a3;

  /**
   * webView (0x7f0906a4) and webview (0x7f0906a7) are distinct constants three apart, with
   * web_base and web_stu_view between them because '_' (0x5F) lies between 'V' (0x56) and 'v'
   * (0x76).
   */
  public static final int webView=0x7f0906a4;

  public static final int web_base=0x7f0906a5;

  public static final int web_stu_view=0x7f0906a6;

  public static final int webview=0x7f0906a7;

  public static final int weight=0x7f0906a8;

  public static final int weight_layout=0x7f0906a9;

  public static final int weight_unit=0x7f0906aa;

  public static final int weight_val=0x7f0906ab;

  public static final int weixiu_btn=0x7f0906ac;

  public static final int wheel_date_picker_day=0x7f0906ad;

  public static final int wheel_date_picker_day_tv=0x7f0906ae;

  public static final int wheel_date_picker_month=0x7f0906af;

  public static final int wheel_date_picker_month_tv=0x7f0906b0;

  public static final int wheel_date_picker_year=0x7f0906b1;

  public static final int wheel_date_picker_year_tv=0x7f0906b2;

  /**
   * widget_abfl_detectaction (0x7f0906b3) and abfl_widget_detectaction (0x7f09003b) use the same
   * words in a different order and are unrelated values; neither can be derived from the other.
   */
  public static final int widget_abfl_detectaction=0x7f0906b3;

  public static final int widget_abfl_detectactionresult=0x7f0906b4;

  public static final int widget_abfl_guide=0x7f0906b5;

  public static final int widget_da_self_name=0x7f0906b6;

  public static final int widget_dialog_abfl_detectaction=0x7f0906b7;

  public static final int widget_pre_detect_action=0x7f0906b8;

  public static final int widget_title_bar=0x7f0906b9;

  public static final int withText=0x7f0906ba;

  public static final int wo_detail=0x7f0906bb;

  public static final int wo_detail_list=0x7f0906bc;

  public static final int wo_no=0x7f0906bd;

  public static final int wo_remark=0x7f0906be;

  public static final int wo_status=0x7f0906bf;

  public static final int wo_type=0x7f0906c0;

  public static final int work_order_desc=0x7f0906c1;

  public static final int work_order_edittext1=0x7f0906c2;

  public static final int work_order_edittext2=0x7f0906c3;

  public static final int work_order_edittext3=0x7f0906c4;

  public static final int work_order_edittext4=0x7f0906c5;

  public static final int work_order_edittext5=0x7f0906c6;

  public static final int work_order_money_type=0x7f0906c7;

  /**
   * work_order_switch1 is 0x7f0906c8, then switch10 (0x7f0906c9) and switch11 (0x7f0906ca) before
   * switch2 (0x7f0906cb). So switch2 through switch9 each sit two above where a numeric order
   * would place them, up to switch9 at 0x7f0906d2.
   */
  public static final int work_order_switch1=0x7f0906c8;

  public static final int work_order_switch10=0x7f0906c9;

  public static final int work_order_switch11=0x7f0906ca;

  public static final int work_order_switch2=0x7f0906cb;

  public static final int work_order_switch3=0x7f0906cc;

  public static final int work_order_switch4=0x7f0906cd;

  public static final int work_order_switch5=0x7f0906ce;

  public static final int work_order_switch6=0x7f0906cf;

  public static final int work_order_switch7=0x7f0906d0;

  public static final int work_order_switch8=0x7f0906d1;

  public static final int work_order_switch9=0x7f0906d2;

  public static final int work_order_type=0x7f0906d3;

  /**
   * workerTitle (0x7f0906d4) precedes worker_id (0x7f0906d5) because 'T' (0x54) is below '_'
   * (0x5F).
   */
  public static final int workerTitle=0x7f0906d4;

  public static final int worker_id=0x7f0906d5;

  public static final int worker_layout=0x7f0906d6;

  public static final int worker_name=0x7f0906d7;

  public static final int worker_num=0x7f0906d8;

  public static final int worker_order=0x7f0906d9;

  public static final int worker_phone=0x7f0906da;

  public static final int wrap=0x7f0906db;

  public static final int wrap_content=0x7f0906dc;

  public static final int wx_content=0x7f0906dd;

  public static final int wx_img=0x7f0906de;

  public static final int wx_pay_icon=0x7f0906df;

  public static final int wx_std=0x7f0906e0;

  public static final int wx_text=0x7f0906e1;

  public static final int wx_title=0x7f0906e2;

  public static final int x=0x7f0906e3;

  public static final int yanqi_reason=0x7f0906e4;

  public static final int year=0x7f0906e5;

  public static final int zhuan_content=0x7f0906e6;

  public static final int zhuan_img=0x7f0906e7;

  public static final int zhuan_std=0x7f0906e8;

  public static final int zhuan_title=0x7f0906e9;

  /**
   * Last field and greatest value: 0x7f0906ea = 0x7f090000 + 1770, decimal 2131298026, confirming
   * 1771 consecutive values from ALT to here. It follows zhuan_title because '_' (0x5F) is below
   * 'x' (0x78).
   */
  public static final int zhuanxiang=0x7f0906ea;
}
