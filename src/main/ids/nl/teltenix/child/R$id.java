/*
 * Declares the integer identifiers of the id resource type as public static final int fields of a
 * final class that cannot be instantiated, so that Android code and layouts can refer to an
 * element by name and get back a fixed number. There are no methods and no mutable state, so no
 * call order applies. The only way to use the class is to read a field. Because every field is a
 * compile-time constant, Java copies its value into each class that reads it instead of loading
 * R$id at run time. The values follow the Android resource identifier layout: one package byte,
 * one type byte and a 16-bit entry number.
 */
package nl.teltenix.child;

/**
 * The class is final and its only constructor is private, so it can be neither subclassed nor
 * instantiated; it only groups constants read as R$id.name. Reading a constant variable does not
 * trigger class initialization under the Java language rules, so these fields never cause R$id
 * itself to be loaded or initialized.
 */
public final class R$id {
  /**
   * Worked value: 0x7f0a0000 is 127 × 16777216 + 10 × 65536, which is 2131361792, the smallest
   * value in the class, with entry number 0 in its low 16 bits. Every field here starts with the
   * top byte 0x7f, which is below 0x80, so the sign bit is clear and every value is positive. None
   * can equal View.NO_ID, which is -1, or 0, which Android treats as no resource.
   */
  public static final int ALT = 0x7f0a0000;

  /**
   * Field names are ordered by plain character codes, so upper-case letters (codes 65 to 90) sort
   * before lower-case ones (97 to 122). BOTTOM_END therefore takes entry 1 right after ALT, and
   * the whole upper-case run comes before any name that starts with a small letter.
   */
  public static final int BOTTOM_END = 0x7f0a0001;

  public static final int BOTTOM_START = 0x7f0a0002;

  public static final int CTRL = 0x7f0a0003;

  /**
   * FUNCTION is an ordinary int with entry number 4 (0x7f0a0004). Its name does not tie it to any
   * key code or modifier mask, and its value has no meaning beyond being a distinct identifier.
   */
  public static final int FUNCTION = 0x7f0a0004;

  public static final int META = 0x7f0a0005;

  /**
   * NO_DEBUG is only an identifier value, entry 6. Reading or comparing it has no effect on
   * logging, debugging or build behaviour; any effect comes from whatever code looks this number
   * up.
   */
  public static final int NO_DEBUG = 0x7f0a0006;

  public static final int SHIFT = 0x7f0a0007;

  /**
   * SHOW_ALL, SHOW_PATH and SHOW_PROGRESS hold consecutive numbers, not separate bits, so they
   * cannot be combined as flags. For example, SHOW_ALL | SHOW_PATH is 0x7f0a0008 | 0x7f0a0009,
   * which is 0x7f0a0009, the same as SHOW_PATH alone. The only meaningful test is equality.
   */
  public static final int SHOW_ALL = 0x7f0a0008;

  public static final int SHOW_PATH = 0x7f0a0009;

  public static final int SHOW_PROGRESS = 0x7f0a000a;

  public static final int SYM = 0x7f0a000b;

  public static final int TOP_END = 0x7f0a000c;

  /**
   * TOP_START ends the upper-case run at entry 0x0d (13). The next field, the first with a
   * lower-case initial, takes entry 14, which shows that the numbering simply continues in name
   * order across the case boundary.
   */
  public static final int TOP_START = 0x7f0a000d;

  /**
   * aboutThisAppFragment gets 0x7f0a000e because 'a' (97) sorts after every upper-case letter.
   * Within lower-case names, mixed-case words such as aboutThisAppItemFragment still compare
   * character by character: 'F' (70) before 'I' (73) puts the shorter Fragment name first.
   */
  public static final int aboutThisAppFragment = 0x7f0a000e;

  public static final int aboutThisAppItemFragment = 0x7f0a000f;

  public static final int aboutThisAppItemLayout = 0x7f0a0010;

  public static final int accelerate = 0x7f0a0011;

  public static final int accessibility_action_clickable_span = 0x7f0a0012;

  /**
   * The numbered accessibility_custom_action_ names sort as text, not as numbers. After _0 and _1
   * come _10 through _19, because a name that is a prefix of another sorts first and the digit '0'
   * (48) sorts below every later character.
   */
  public static final int accessibility_custom_action_0 = 0x7f0a0013;

  public static final int accessibility_custom_action_1 = 0x7f0a0014;

  /**
   * Worked order: accessibility_custom_action_1 is entry 0x14 and accessibility_custom_action_10
   * is entry 0x15. A loop that builds these names from an index and expects numeric order in the
   * values would get 1, 10, 11, … rather than 1, 2, 3.
   */
  public static final int accessibility_custom_action_10 = 0x7f0a0015;

  public static final int accessibility_custom_action_11 = 0x7f0a0016;

  public static final int accessibility_custom_action_12 = 0x7f0a0017;

  public static final int accessibility_custom_action_13 = 0x7f0a0018;

  public static final int accessibility_custom_action_14 = 0x7f0a0019;

  public static final int accessibility_custom_action_15 = 0x7f0a001a;

  public static final int accessibility_custom_action_16 = 0x7f0a001b;

  public static final int accessibility_custom_action_17 = 0x7f0a001c;

  public static final int accessibility_custom_action_18 = 0x7f0a001d;

  public static final int accessibility_custom_action_19 = 0x7f0a001e;

  /**
   * accessibility_custom_action_2 has 0x7f0a001f, one above _19 at 0x7f0a001e, because "2"
   * compares greater than "19" at the first differing character ('2' is 50, '1' is 49). Code that
   * needs the identifier for index n must look it up by name or table, not by adding n to the _0
   * value.
   */
  public static final int accessibility_custom_action_2 = 0x7f0a001f;

  public static final int accessibility_custom_action_20 = 0x7f0a0020;

  public static final int accessibility_custom_action_21 = 0x7f0a0021;

  public static final int accessibility_custom_action_22 = 0x7f0a0022;

  public static final int accessibility_custom_action_23 = 0x7f0a0023;

  public static final int accessibility_custom_action_24 = 0x7f0a0024;

  public static final int accessibility_custom_action_25 = 0x7f0a0025;

  public static final int accessibility_custom_action_26 = 0x7f0a0026;

  public static final int accessibility_custom_action_27 = 0x7f0a0027;

  public static final int accessibility_custom_action_28 = 0x7f0a0028;

  public static final int accessibility_custom_action_29 = 0x7f0a0029;

  public static final int accessibility_custom_action_3 = 0x7f0a002a;

  public static final int accessibility_custom_action_30 = 0x7f0a002b;

  public static final int accessibility_custom_action_31 = 0x7f0a002c;

  public static final int accessibility_custom_action_4 = 0x7f0a002d;

  public static final int accessibility_custom_action_5 = 0x7f0a002e;

  public static final int accessibility_custom_action_6 = 0x7f0a002f;

  public static final int accessibility_custom_action_7 = 0x7f0a0030;

  public static final int accessibility_custom_action_8 = 0x7f0a0031;

  /**
   * The 32 numbered names _0 through _31 fill entries 0x13 to 0x32, that is 19 to 50. 50 − 19 + 1
   * gives 32, so the block has no gaps, but the order inside it is the text order described above.
   */
  public static final int accessibility_custom_action_9 = 0x7f0a0032;

  /**
   * action0 comes before actionDown because the digit '0' (48) is lower than 'D' (68). A digit
   * suffix places a name ahead of any sibling whose next character is a letter.
   */
  public static final int action0 = 0x7f0a0033;

  public static final int actionDown = 0x7f0a0034;

  public static final int actionDownUp = 0x7f0a0035;

  public static final int actionUp = 0x7f0a0036;

  /**
   * action_ChildHomeFragment_to_signInFragment follows actionUp because '_' (95) sorts after 'U'
   * (85). Among the underscore names, the upper-case 'C' (67) sorts before every lower-case
   * initial, so this one precedes action_aboutThisAppFragment_… even though 'a' comes earlier in
   * the alphabet.
   */
  public static final int action_ChildHomeFragment_to_signInFragment = 0x7f0a0037;

  public static final int action_aboutThisAppFragment_to_aboutThisAppItemFragment = 0x7f0a0038;

  public static final int action_bar = 0x7f0a0039;

  public static final int action_bar_activity_content = 0x7f0a003a;

  public static final int action_bar_container = 0x7f0a003b;

  public static final int action_bar_root = 0x7f0a003c;

  public static final int action_bar_spinner = 0x7f0a003d;

  public static final int action_bar_subtitle = 0x7f0a003e;

  public static final int action_bar_title = 0x7f0a003f;

  /**
   * Names of the form action_X_to_Y are plain int constants like the rest. Nothing in this class
   * links one to the other fields named in it, so their relation exists only where some other code
   * reads the numbers.
   */
  public static final int action_childrenSignInFragment_to_signedInFragment = 0x7f0a0040;

  public static final int action_container = 0x7f0a0041;

  public static final int action_context_bar = 0x7f0a0042;

  public static final int action_divider = 0x7f0a0043;

  public static final int action_forgotPasswordFragment_to_magicLinkRequestedFragment = 0x7f0a0044;

  public static final int action_image = 0x7f0a0045;

  public static final int action_menu_divider = 0x7f0a0046;

  public static final int action_menu_presenter = 0x7f0a0047;

  public static final int action_mode_bar = 0x7f0a0048;

  public static final int action_mode_bar_stub = 0x7f0a0049;

  public static final int action_mode_close_button = 0x7f0a004a;

  /**
   * Because each field is a compile-time constant, a class that reads
   * R$id.action_signInFragment_to_aboutThisAppFragment stores 0x7f0a004b in its own bytecode. If a
   * value here changes, classes compiled against the old value keep using it until they are
   * compiled again.
   */
  public static final int action_signInFragment_to_aboutThisAppFragment = 0x7f0a004b;

  public static final int action_signInFragment_to_childrenSignInFragment = 0x7f0a004c;

  public static final int action_signInFragment_to_settingsFragment = 0x7f0a004d;

  public static final int action_signInFragment_to_signedInFragment = 0x7f0a004e;

  public static final int action_signInFragment_to_teacherGroupsFragment = 0x7f0a004f;

  public static final int action_signedInFragment_to_aboutThisAppFragment = 0x7f0a0050;

  public static final int action_signedInFragment_to_forgotPasswordFragment = 0x7f0a0051;

  public static final int action_studentsSignInFragment_to_signedInFragment = 0x7f0a0052;

  public static final int action_text = 0x7f0a0053;

  public static final int actions = 0x7f0a0054;

  public static final int activity_chooser_view_content = 0x7f0a0055;

  /**
   * Short names such as add, all and always are ordinary identifiers with entries 0x56, 0x59 and
   * 0x5b. They carry no behaviour, and the name only matters to code that refers to the field or
   * looks it up by reflection.
   */
  public static final int add = 0x7f0a0056;

  public static final int alertTitle = 0x7f0a0057;

  public static final int aligned = 0x7f0a0058;

  public static final int all = 0x7f0a0059;

  public static final int allStates = 0x7f0a005a;

  public static final int always = 0x7f0a005b;

  /**
   * Fields can be found by reflection under their exact names, for example
   * R$id.class.getField("androidx_compose_ui_view_composition_context"). Renaming a field
   * therefore breaks both source references and reflective lookups that use the old spelling, even
   * if the number stays the same.
   */
  public static final int androidx_compose_ui_view_composition_context = 0x7f0a005c;

  public static final int androidx_window_activity_scope = 0x7f0a005d;

  public static final int animateToEnd = 0x7f0a005e;

  public static final int animateToStart = 0x7f0a005f;

  public static final int antiClockwise = 0x7f0a0060;

  public static final int anticipate = 0x7f0a0061;

  public static final int appMustBeUpdatedFragment = 0x7f0a0062;

  public static final int appMustBeUpdatedLayout = 0x7f0a0063;

  public static final int arc = 0x7f0a0064;

  public static final int arrowTextView = 0x7f0a0065;

  public static final int asConfigured = 0x7f0a0066;

  public static final int async = 0x7f0a0067;

  public static final int authenticateTeacherFragment = 0x7f0a0068;

  public static final int authenticateTeacherLayout = 0x7f0a0069;

  public static final int auto = 0x7f0a006a;

  public static final int autoComplete = 0x7f0a006b;

  public static final int autoCompleteToEnd = 0x7f0a006c;

  public static final int autoCompleteToStart = 0x7f0a006d;

  public static final int avatarImageView = 0x7f0a006e;

  public static final int awardButton = 0x7f0a006f;

  public static final int awardImageView = 0x7f0a0070;

  public static final int awardLayout = 0x7f0a0071;

  public static final int awardTextView = 0x7f0a0072;

  public static final int awardsFragment = 0x7f0a0073;

  public static final int awardsLayout = 0x7f0a0074;

  public static final int awardsListView = 0x7f0a0075;

  public static final int awardsNavBarBtn = 0x7f0a0076;

  /**
   * Since these are constant expressions, they can serve directly as case labels in a switch over
   * a view identifier, for example case R$id.backBtn:. Because no two fields share a value, such a
   * switch cannot end up with duplicate labels, which would not compile.
   */
  public static final int backBtn = 0x7f0a0077;

  public static final int backToTeacherGroupsBtn = 0x7f0a0078;

  public static final int backgroundImageView = 0x7f0a0079;

  public static final int badgeTextView = 0x7f0a007a;

  /**
   * barrier, baseline and similar layout words are only identifiers here. Their values
   * (0x7f0a007b, 0x7f0a007c) cannot be passed where a library expects its own enum or mode
   * constant and still mean that mode.
   */
  public static final int barrier = 0x7f0a007b;

  public static final int baseline = 0x7f0a007c;

  public static final int beginOnFirstDraw = 0x7f0a007d;

  public static final int beginning = 0x7f0a007e;

  public static final int bestChoice = 0x7f0a007f;

  public static final int blocking = 0x7f0a0080;

  public static final int bottom = 0x7f0a0081;

  public static final int bottomBar = 0x7f0a0082;

  public static final int bottomSheetBackground1View = 0x7f0a0083;

  public static final int bottomSheetBackground2View = 0x7f0a0084;

  public static final int bounce = 0x7f0a0085;

  public static final int bounceBoth = 0x7f0a0086;

  public static final int bounceEnd = 0x7f0a0087;

  public static final int bounceStart = 0x7f0a0088;

  public static final int breadCrumbsLayout = 0x7f0a0089;

  public static final int browser_actions_header_text = 0x7f0a008a;

  public static final int browser_actions_menu_item_icon = 0x7f0a008b;

  public static final int browser_actions_menu_item_text = 0x7f0a008c;

  public static final int browser_actions_menu_items = 0x7f0a008d;

  public static final int browser_actions_menu_view = 0x7f0a008e;

  /**
   * button is entry 0x8f, which is 143. Generic names like this are distinct from android.R.id
   * constants: framework ids have top byte 0x01 rather than 0x7f, so a same-named framework id
   * never has the same number.
   */
  public static final int button = 0x7f0a008f;

  public static final int buttonPanel = 0x7f0a0090;

  public static final int cache_measures = 0x7f0a0091;

  public static final int callMeasure = 0x7f0a0092;

  public static final int cancel_action = 0x7f0a0093;

  public static final int cancel_button = 0x7f0a0094;

  public static final int carryVelocity = 0x7f0a0095;

  public static final int categoriesScrollView = 0x7f0a0096;

  public static final int categoryListFragment = 0x7f0a0097;

  public static final int categoryListLayout = 0x7f0a0098;

  public static final int categoryListView = 0x7f0a0099;

  public static final int categoryWithExercisesFragment = 0x7f0a009a;

  public static final int categoryWithExercisesLayout = 0x7f0a009b;

  public static final int categoryWithLevelExercisesFragment = 0x7f0a009c;

  public static final int categoryWithLevelExercisesLayout = 0x7f0a009d;

  public static final int categoryWithoutExercisesFragment = 0x7f0a009e;

  public static final int categoryWithoutExercisesLayout = 0x7f0a009f;

  public static final int categoryWithoutExercisesListView = 0x7f0a00a0;

  /**
   * center is 0x7f0a00a1, not Gravity.CENTER, which is 17. Passing this field to setGravity or
   * similar calls would hand over an unrelated number; gravity needs the Gravity constants.
   */
  public static final int center = 0x7f0a00a1;

  public static final int centerCrop = 0x7f0a00a2;

  public static final int centerInside = 0x7f0a00a3;

  public static final int center_horizontal = 0x7f0a00a4;

  public static final int center_vertical = 0x7f0a00a5;

  public static final int chain = 0x7f0a00a6;

  public static final int chain2 = 0x7f0a00a7;

  public static final int chains = 0x7f0a00a8;

  /**
   * checkbox and checked differ only after the common prefix "check": 'b' (98) sorts before 'e'
   * (101), so checkbox is entry 0xa9 and checked is 0xaa.
   */
  public static final int checkbox = 0x7f0a00a9;

  public static final int checked = 0x7f0a00aa;

  public static final int childCategoriesLayout = 0x7f0a00ab;

  public static final int childHomeFragment = 0x7f0a00ac;

  public static final int childHomeLayout = 0x7f0a00ad;

  public static final int childrenLayout = 0x7f0a00ae;

  public static final int childrenSignInFragment = 0x7f0a00af;

  public static final int childrenSignInLayout = 0x7f0a00b0;

  public static final int chronometer = 0x7f0a00b1;

  public static final int circle_center = 0x7f0a00b2;

  public static final int clear_text = 0x7f0a00b3;

  public static final int clip_horizontal = 0x7f0a00b4;

  public static final int clip_vertical = 0x7f0a00b5;

  public static final int clockwise = 0x7f0a00b6;

  public static final int closeBtn = 0x7f0a00b7;

  public static final int closest = 0x7f0a00b8;

  /**
   * coil_request_manager is an ordinary id like the others, entry 0xb9. It has no method or field
   * links to any image loader in this class; any use comes from code that reads the value.
   */
  public static final int coil_request_manager = 0x7f0a00b9;

  public static final int collapseActionView = 0x7f0a00ba;

  public static final int column = 0x7f0a00bb;

  public static final int column_reverse = 0x7f0a00bc;

  public static final int compose_view_saveable_id_tag = 0x7f0a00bd;

  public static final int compress = 0x7f0a00be;

  public static final int confettiLayout = 0x7f0a00bf;

  public static final int confirm_button = 0x7f0a00c0;

  public static final int constraint = 0x7f0a00c1;

  public static final int consume_window_insets_tag = 0x7f0a00c2;

  /**
   * content is 0x7f0a00c4, which differs from the framework android.R.id.content (0x01020002,
   * 16908290). findViewById(R$id.content) and findViewById(android.R.id.content) therefore search
   * for two different views.
   */
  public static final int container = 0x7f0a00c3;

  public static final int content = 0x7f0a00c4;

  public static final int contentPanel = 0x7f0a00c5;

  public static final int contentsLayout = 0x7f0a00c6;

  public static final int contiguous = 0x7f0a00c7;

  public static final int continueBtn = 0x7f0a00c8;

  public static final int continuousVelocity = 0x7f0a00c9;

  public static final int coordinator = 0x7f0a00ca;

  public static final int cos = 0x7f0a00cb;

  public static final int counterclockwise = 0x7f0a00cc;

  public static final int countriesLayout = 0x7f0a00cd;

  public static final int cradle = 0x7f0a00ce;

  public static final int createNewPasswordFragment = 0x7f0a00cf;

  public static final int createNewPasswordLayout = 0x7f0a00d0;

  public static final int currentState = 0x7f0a00d1;

  public static final int custom = 0x7f0a00d2;

  public static final int customPanel = 0x7f0a00d3;

  public static final int cut = 0x7f0a00d4;

  /**
   * dataBinding is entry 0xd5 and is only an int. Nothing here turns data binding on or off, and
   * the field is read like every other constant.
   */
  public static final int dataBinding = 0x7f0a00d5;

  public static final int date_picker_actions = 0x7f0a00d6;

  public static final int daySelectorLayout = 0x7f0a00d7;

  public static final int decelerate = 0x7f0a00d8;

  public static final int decelerateAndComplete = 0x7f0a00d9;

  public static final int decor_content_parent = 0x7f0a00da;

  public static final int defaultHeaderLayout = 0x7f0a00db;

  public static final int default_activity_button = 0x7f0a00dc;

  public static final int deltaRelative = 0x7f0a00dd;

  public static final int dependency_ordering = 0x7f0a00de;

  public static final int descriptionTextView = 0x7f0a00df;

  public static final int design_bottom_sheet = 0x7f0a00e0;

  public static final int design_menu_item_action_area = 0x7f0a00e1;

  public static final int design_menu_item_action_area_stub = 0x7f0a00e2;

  public static final int design_menu_item_text = 0x7f0a00e3;

  public static final int design_navigation_view = 0x7f0a00e4;

  public static final int devModeLayout = 0x7f0a00e5;

  public static final int dialog_button = 0x7f0a00e6;

  public static final int dimensions = 0x7f0a00e7;

  public static final int direct = 0x7f0a00e8;

  public static final int disableHome = 0x7f0a00e9;

  public static final int disableIntraAutoTransition = 0x7f0a00ea;

  public static final int disablePostScroll = 0x7f0a00eb;

  public static final int disableScroll = 0x7f0a00ec;

  public static final int disjoint = 0x7f0a00ed;

  /**
   * The dm… names form a block of seven consecutive entries, 0xee to 0xf4. They follow the same
   * rules as every other field and hold no further data.
   */
  public static final int dmChildAtDevBtn = 0x7f0a00ee;

  public static final int dmChildAtProdBtn = 0x7f0a00ef;

  public static final int dmParentAtDevBtn = 0x7f0a00f0;

  public static final int dmParentAtProdBtn = 0x7f0a00f1;

  public static final int dmQuickStartBtn = 0x7f0a00f2;

  public static final int dmTeacherAtDevBtn = 0x7f0a00f3;

  public static final int dmTeacherAtProdBtn = 0x7f0a00f4;

  public static final int dragAnticlockwise = 0x7f0a00f5;

  public static final int dragClockwise = 0x7f0a00f6;

  public static final int dragDown = 0x7f0a00f7;

  public static final int dragEnd = 0x7f0a00f8;

  public static final int dragLeft = 0x7f0a00f9;

  public static final int dragRight = 0x7f0a00fa;

  public static final int dragStart = 0x7f0a00fb;

  public static final int dragUp = 0x7f0a00fc;

  public static final int dropdown_menu = 0x7f0a00fd;

  public static final int earnedMedalView = 0x7f0a00fe;

  public static final int earnedStarBar = 0x7f0a00ff;

  public static final int earnedStarView = 0x7f0a0100;

  public static final int easeIn = 0x7f0a0101;

  public static final int easeInOut = 0x7f0a0102;

  public static final int easeOut = 0x7f0a0103;

  public static final int east = 0x7f0a0104;

  public static final int edge = 0x7f0a0105;

  public static final int edit_query = 0x7f0a0106;

  public static final int edit_text_id = 0x7f0a0107;

  public static final int elastic = 0x7f0a0108;

  public static final int embed = 0x7f0a0109;

  /**
   * end, endToStart and end_padder show the same ordering rule again: "end" as a prefix sorts
   * first, then 'T' (84) before '_' (95), giving entries 0x10a, 0x10b and 0x10c.
   */
  public static final int end = 0x7f0a010a;

  public static final int endToStart = 0x7f0a010b;

  public static final int end_padder = 0x7f0a010c;

  public static final int enterAlways = 0x7f0a010d;

  public static final int enterAlwaysCollapsed = 0x7f0a010e;

  public static final int errorLayout = 0x7f0a010f;

  public static final int errorPanel = 0x7f0a0110;

  public static final int errorTextView = 0x7f0a0111;

  public static final int exerciseCompleteFragment = 0x7f0a0112;

  public static final int exerciseCompleteLayout = 0x7f0a0113;

  public static final int exerciseFragment = 0x7f0a0114;

  public static final int exerciseHeaderBorderLayout = 0x7f0a0115;

  public static final int exerciseHeaderLayout = 0x7f0a0116;

  public static final int exerciseLayout = 0x7f0a0117;

  public static final int exerciseProgressView = 0x7f0a0118;

  public static final int exerciseSpecialFragment = 0x7f0a0119;

  public static final int exerciseTitleTextView = 0x7f0a011a;

  public static final int exercisesLayout = 0x7f0a011b;

  public static final int exercisesRemainingTextView = 0x7f0a011c;

  public static final int exercisesScrollView = 0x7f0a011d;

  public static final int exitUntilCollapsed = 0x7f0a011e;

  /**
   * The exo_ names form one contiguous block, from 0x11f to 0x14f, that is 287 to 335. 335 − 287 +
   * 1 gives 49 fields, one per entry with no gaps, in text order.
   */
  public static final int exo_ad_overlay = 0x7f0a011f;

  public static final int exo_artwork = 0x7f0a0120;

  public static final int exo_audio_track = 0x7f0a0121;

  public static final int exo_basic_controls = 0x7f0a0122;

  public static final int exo_bottom_bar = 0x7f0a0123;

  public static final int exo_buffering = 0x7f0a0124;

  public static final int exo_center_controls = 0x7f0a0125;

  public static final int exo_check = 0x7f0a0126;

  public static final int exo_content_frame = 0x7f0a0127;

  public static final int exo_controller = 0x7f0a0128;

  public static final int exo_controller_placeholder = 0x7f0a0129;

  public static final int exo_controls_background = 0x7f0a012a;

  public static final int exo_duration = 0x7f0a012b;

  public static final int exo_error_message = 0x7f0a012c;

  public static final int exo_extra_controls = 0x7f0a012d;

  public static final int exo_extra_controls_scroll_view = 0x7f0a012e;

  /**
   * exo_ffwd precedes exo_ffwd_with_amount because it is a prefix of it, so the values are 0x12f
   * and 0x130. The shorter name always takes the lower entry in such pairs.
   */
  public static final int exo_ffwd = 0x7f0a012f;

  public static final int exo_ffwd_with_amount = 0x7f0a0130;

  public static final int exo_fullscreen = 0x7f0a0131;

  public static final int exo_icon = 0x7f0a0132;

  public static final int exo_main_text = 0x7f0a0133;

  public static final int exo_minimal_controls = 0x7f0a0134;

  public static final int exo_minimal_fullscreen = 0x7f0a0135;

  public static final int exo_next = 0x7f0a0136;

  public static final int exo_overflow_hide = 0x7f0a0137;

  public static final int exo_overflow_show = 0x7f0a0138;

  public static final int exo_overlay = 0x7f0a0139;

  public static final int exo_pause = 0x7f0a013a;

  public static final int exo_play = 0x7f0a013b;

  public static final int exo_play_pause = 0x7f0a013c;

  public static final int exo_playback_speed = 0x7f0a013d;

  public static final int exo_position = 0x7f0a013e;

  public static final int exo_prev = 0x7f0a013f;

  public static final int exo_progress = 0x7f0a0140;

  public static final int exo_progress_placeholder = 0x7f0a0141;

  public static final int exo_repeat_toggle = 0x7f0a0142;

  public static final int exo_rew = 0x7f0a0143;

  public static final int exo_rew_with_amount = 0x7f0a0144;

  public static final int exo_settings = 0x7f0a0145;

  public static final int exo_settings_listview = 0x7f0a0146;

  public static final int exo_shuffle = 0x7f0a0147;

  public static final int exo_shutter = 0x7f0a0148;

  public static final int exo_sub_text = 0x7f0a0149;

  public static final int exo_subtitle = 0x7f0a014a;

  public static final int exo_subtitles = 0x7f0a014b;

  public static final int exo_text = 0x7f0a014c;

  public static final int exo_time = 0x7f0a014d;

  public static final int exo_track_selection_view = 0x7f0a014e;

  public static final int exo_vr = 0x7f0a014f;

  public static final int expand_activities_button = 0x7f0a0150;

  public static final int expanded_menu = 0x7f0a0151;

  /**
   * fade, fill and fit are identifiers only. They do not equal any ImageView.ScaleType or
   * animation constant, and their values, for example 0x7f0a0152 for fade, carry no meaning beyond
   * uniqueness.
   */
  public static final int fade = 0x7f0a0152;

  public static final int feedBackTextView = 0x7f0a0153;

  public static final int fill = 0x7f0a0154;

  public static final int fill_horizontal = 0x7f0a0155;

  public static final int fill_vertical = 0x7f0a0156;

  public static final int filled = 0x7f0a0157;

  public static final int fit = 0x7f0a0158;

  public static final int fitCenter = 0x7f0a0159;

  public static final int fitEnd = 0x7f0a015a;

  public static final int fitStart = 0x7f0a015b;

  public static final int fitToContents = 0x7f0a015c;

  public static final int fitXY = 0x7f0a015d;

  public static final int fixed = 0x7f0a015e;

  public static final int fixed_height = 0x7f0a015f;

  public static final int fixed_width = 0x7f0a0160;

  public static final int flex_end = 0x7f0a0161;

  public static final int flex_start = 0x7f0a0162;

  public static final int flip = 0x7f0a0163;

  public static final int floating = 0x7f0a0164;

  public static final int footerLogoImageView = 0x7f0a0165;

  public static final int forever = 0x7f0a0166;

  public static final int forgotBtn = 0x7f0a0167;

  public static final int forgotPasswordFragment = 0x7f0a0168;

  public static final int forgotPasswordLayout = 0x7f0a0169;

  public static final int fragment_container_view_tag = 0x7f0a016a;

  public static final int frost = 0x7f0a016b;

  public static final int fullscreen_header = 0x7f0a016c;

  public static final int ghost_view = 0x7f0a016d;

  public static final int ghost_view_holder = 0x7f0a016e;

  public static final int goToStoreBtn = 0x7f0a016f;

  public static final int goToWebsiteBtn = 0x7f0a0170;

  /**
   * gone is 0x7f0a0171, not View.GONE, which is 8. setVisibility(R$id.gone) would pass an
   * unrelated number; visibility needs the View constants.
   */
  public static final int gone = 0x7f0a0171;

  public static final int graph = 0x7f0a0172;

  public static final int graph_wrap = 0x7f0a0173;

  public static final int group_divider = 0x7f0a0174;

  public static final int grouping = 0x7f0a0175;

  public static final int groups = 0x7f0a0176;

  public static final int groupsLayout = 0x7f0a0177;

  public static final int hasNoTasksLayout = 0x7f0a0178;

  public static final int hasTasksFreePracticeLayout = 0x7f0a0179;

  public static final int hasTasksLayout = 0x7f0a017a;

  public static final int headerTextView = 0x7f0a017b;

  public static final int headerTitleLayout = 0x7f0a017c;

  public static final int headerTopLayout = 0x7f0a017d;

  public static final int header_title = 0x7f0a017e;

  public static final int hide_ime_id = 0x7f0a017f;

  public static final int hide_in_inspector_tag = 0x7f0a0180;

  public static final int hideable = 0x7f0a0181;

  /**
   * home, homeAsUp and homeNavBarBtn take entries 0x182, 0x183 and 0x184. 'A' (65) sorts before
   * 'N' (78), and both come after the bare prefix "home".
   */
  public static final int home = 0x7f0a0182;

  public static final int homeAsUp = 0x7f0a0183;

  public static final int homeNavBarBtn = 0x7f0a0184;

  public static final int honorRequest = 0x7f0a0185;

  public static final int horizontal_only = 0x7f0a0186;

  public static final int icon = 0x7f0a0187;

  public static final int iconImageView = 0x7f0a0188;

  public static final int iconLayout = 0x7f0a0189;

  public static final int icon_group = 0x7f0a018a;

  public static final int ifRoom = 0x7f0a018b;

  public static final int ignore = 0x7f0a018c;

  public static final int ignoreRequest = 0x7f0a018d;

  public static final int image = 0x7f0a018e;

  public static final int immediateStop = 0x7f0a018f;

  public static final int included = 0x7f0a0190;

  public static final int indeterminate = 0x7f0a0191;

  public static final int info = 0x7f0a0192;

  public static final int infoBtn = 0x7f0a0193;

  public static final int infoNavBarBtn = 0x7f0a0194;

  public static final int infoTextView = 0x7f0a0195;

  public static final int informativeFragment = 0x7f0a0196;

  public static final int informativeLayout = 0x7f0a0197;

  public static final int inputsLayout = 0x7f0a0198;

  public static final int inspection_slot_table_set = 0x7f0a0199;

  /**
   * invisible is 0x7f0a019a, not View.INVISIBLE, which is 4. As with gone and visible, the name
   * alone does not make it a visibility value.
   */
  public static final int invisible = 0x7f0a019a;

  public static final int inward = 0x7f0a019b;

  public static final int is_pooling_container_tag = 0x7f0a019c;

  public static final int italic = 0x7f0a019d;

  public static final int itemLayout = 0x7f0a019e;

  public static final int itemScrollView = 0x7f0a019f;

  public static final int item_touch_helper_previous_elevation = 0x7f0a01a0;

  public static final int jumpToEnd = 0x7f0a01a1;

  public static final int jumpToStart = 0x7f0a01a2;

  public static final int keyboardTestFragment = 0x7f0a01a3;

  public static final int labeled = 0x7f0a01a4;

  public static final int layout = 0x7f0a01a5;

  /**
   * left is 0x7f0a01a6, whereas Gravity.LEFT is 3. leftToRight follows it at 0x1a7, because a name
   * that is a prefix of another sorts first.
   */
  public static final int left = 0x7f0a01a6;

  public static final int leftToRight = 0x7f0a01a7;

  public static final int legacy = 0x7f0a01a8;

  public static final int line1 = 0x7f0a01a9;

  public static final int line3 = 0x7f0a01aa;

  public static final int linear = 0x7f0a01ab;

  public static final int listMode = 0x7f0a01ac;

  public static final int list_item = 0x7f0a01ad;

  public static final int locale = 0x7f0a01ae;

  public static final int loginBtn = 0x7f0a01af;

  public static final int loginScrollView = 0x7f0a01b0;

  public static final int logoutBtn = 0x7f0a01b1;

  public static final int ltr = 0x7f0a01b2;

  public static final int m3_side_sheet = 0x7f0a01b3;

  public static final int magicLinkRequestedFragment = 0x7f0a01b4;

  public static final int magicLinkRequestedLayout = 0x7f0a01b5;

  public static final int mainProgressBar = 0x7f0a01b6;

  public static final int mainScrollView = 0x7f0a01b7;

  public static final int marquee = 0x7f0a01b8;

  public static final int masked = 0x7f0a01b9;

  public static final int match_constraint = 0x7f0a01ba;

  public static final int match_parent = 0x7f0a01bb;

  /**
   * The material_ names run from 0x1bc to 0x1cf, that is 444 to 463, which makes 20 consecutive
   * entries. The block sits between matrix-related and mediaLayout names purely because of text
   * order.
   */
  public static final int material_clock_display = 0x7f0a01bc;

  public static final int material_clock_display_and_toggle = 0x7f0a01bd;

  public static final int material_clock_face = 0x7f0a01be;

  public static final int material_clock_hand = 0x7f0a01bf;

  public static final int material_clock_level = 0x7f0a01c0;

  public static final int material_clock_period_am_button = 0x7f0a01c1;

  public static final int material_clock_period_pm_button = 0x7f0a01c2;

  public static final int material_clock_period_toggle = 0x7f0a01c3;

  public static final int material_hour_text_input = 0x7f0a01c4;

  public static final int material_hour_tv = 0x7f0a01c5;

  public static final int material_label = 0x7f0a01c6;

  public static final int material_minute_text_input = 0x7f0a01c7;

  public static final int material_minute_tv = 0x7f0a01c8;

  public static final int material_textinput_timepicker = 0x7f0a01c9;

  public static final int material_timepicker_cancel_button = 0x7f0a01ca;

  public static final int material_timepicker_container = 0x7f0a01cb;

  public static final int material_timepicker_mode_button = 0x7f0a01cc;

  public static final int material_timepicker_ok_button = 0x7f0a01cd;

  public static final int material_timepicker_view = 0x7f0a01ce;

  public static final int material_value_index = 0x7f0a01cf;

  public static final int matrix = 0x7f0a01d0;

  public static final int mediaLayout = 0x7f0a01d1;

  public static final int media_actions = 0x7f0a01d2;

  public static final int media_controller_compat_view_tag = 0x7f0a01d3;

  public static final int menuLayout = 0x7f0a01d4;

  public static final int menuScrollView = 0x7f0a01d5;

  public static final int message = 0x7f0a01d6;

  public static final int middle = 0x7f0a01d7;

  public static final int mini = 0x7f0a01d8;

  public static final int month_grid = 0x7f0a01d9;

  public static final int month_navigation_bar = 0x7f0a01da;

  public static final int month_navigation_fragment_toggle = 0x7f0a01db;

  public static final int month_navigation_next = 0x7f0a01dc;

  public static final int month_navigation_previous = 0x7f0a01dd;

  public static final int month_title = 0x7f0a01de;

  public static final int motion_base = 0x7f0a01df;

  /**
   * The mtrl_ names span 0x1e0 to 0x1f6, that is 480 to 502, which makes 23 entries. They come
   * after motion_base because 't' (116) sorts after 'o' (111) at the second character.
   */
  public static final int mtrl_anchor_parent = 0x7f0a01e0;

  public static final int mtrl_calendar_day_selector_frame = 0x7f0a01e1;

  public static final int mtrl_calendar_days_of_week = 0x7f0a01e2;

  public static final int mtrl_calendar_frame = 0x7f0a01e3;

  public static final int mtrl_calendar_main_pane = 0x7f0a01e4;

  public static final int mtrl_calendar_months = 0x7f0a01e5;

  public static final int mtrl_calendar_selection_frame = 0x7f0a01e6;

  public static final int mtrl_calendar_text_input_frame = 0x7f0a01e7;

  public static final int mtrl_calendar_year_selector_frame = 0x7f0a01e8;

  public static final int mtrl_card_checked_layer_id = 0x7f0a01e9;

  public static final int mtrl_child_content_container = 0x7f0a01ea;

  public static final int mtrl_internal_children_alpha_tag = 0x7f0a01eb;

  public static final int mtrl_motion_snapshot_view = 0x7f0a01ec;

  public static final int mtrl_picker_fullscreen = 0x7f0a01ed;

  public static final int mtrl_picker_header = 0x7f0a01ee;

  public static final int mtrl_picker_header_selection_text = 0x7f0a01ef;

  public static final int mtrl_picker_header_title_and_selection = 0x7f0a01f0;

  public static final int mtrl_picker_header_toggle = 0x7f0a01f1;

  public static final int mtrl_picker_text_input_date = 0x7f0a01f2;

  public static final int mtrl_picker_text_input_range_end = 0x7f0a01f3;

  public static final int mtrl_picker_text_input_range_start = 0x7f0a01f4;

  public static final int mtrl_picker_title_text = 0x7f0a01f5;

  public static final int mtrl_view_tag_bottom_padding = 0x7f0a01f6;

  public static final int multiply = 0x7f0a01f7;

  public static final int nameTextView = 0x7f0a01f8;

  public static final int nav_controller_view_tag = 0x7f0a01f9;

  /**
   * nav_host_fragment_container and nav_controller_view_tag are distinct ints, 0x1fa and 0x1f9.
   * The controller name sorts first because 'c' (99) comes before 'h' (104).
   */
  public static final int nav_host_fragment_container = 0x7f0a01fa;

  public static final int navigation_bar_item_active_indicator_view = 0x7f0a01fb;

  public static final int navigation_bar_item_icon_container = 0x7f0a01fc;

  public static final int navigation_bar_item_icon_view = 0x7f0a01fd;

  public static final int navigation_bar_item_labels_group = 0x7f0a01fe;

  public static final int navigation_bar_item_large_label_view = 0x7f0a01ff;

  public static final int navigation_bar_item_small_label_view = 0x7f0a0200;

  public static final int navigation_header_container = 0x7f0a0201;

  public static final int never = 0x7f0a0202;

  public static final int neverCompleteToEnd = 0x7f0a0203;

  public static final int neverCompleteToStart = 0x7f0a0204;

  public static final int newPassword2EditText = 0x7f0a0205;

  public static final int newPasswordEditText = 0x7f0a0206;

  public static final int nextBtn = 0x7f0a0207;

  public static final int noAwardsTextView = 0x7f0a0208;

  public static final int noChildrenLayout = 0x7f0a0209;

  public static final int noChildrenTextView = 0x7f0a020a;

  public static final int noGroupsLayout = 0x7f0a020b;

  public static final int noGroupsTextView = 0x7f0a020c;

  public static final int noScroll = 0x7f0a020d;

  public static final int noState = 0x7f0a020e;

  public static final int nonVideoLayout = 0x7f0a020f;

  /**
   * none is 0x7f0a0210. It is a real, positive identifier and does not signal an absent value;
   * code that needs a "no id" marker must use another number such as View.NO_ID, which is -1.
   */
  public static final int none = 0x7f0a0210;

  public static final int normal = 0x7f0a0211;

  public static final int north = 0x7f0a0212;

  public static final int notification_background = 0x7f0a0213;

  public static final int notification_main_column = 0x7f0a0214;

  public static final int notification_main_column_container = 0x7f0a0215;

  public static final int nowrap = 0x7f0a0216;

  public static final int numberPicker = 0x7f0a0217;

  public static final int off = 0x7f0a0218;

  public static final int on = 0x7f0a0219;

  public static final int onAttachStateChangeListener = 0x7f0a021a;

  public static final int onDateChanged = 0x7f0a021b;

  public static final int onInterceptTouchReturnSwipe = 0x7f0a021c;

  public static final int one = 0x7f0a021d;

  /**
   * The open_search_ names fill 0x21e to 0x22b, that is 542 to 555, which makes 14 entries.
   * open_search_bar_text_view comes first because 'b' sorts before 'v' after the shared prefix.
   */
  public static final int open_search_bar_text_view = 0x7f0a021e;

  public static final int open_search_view_background = 0x7f0a021f;

  public static final int open_search_view_clear_button = 0x7f0a0220;

  public static final int open_search_view_content_container = 0x7f0a0221;

  public static final int open_search_view_divider = 0x7f0a0222;

  public static final int open_search_view_dummy_toolbar = 0x7f0a0223;

  public static final int open_search_view_edit_text = 0x7f0a0224;

  public static final int open_search_view_header_container = 0x7f0a0225;

  public static final int open_search_view_root = 0x7f0a0226;

  public static final int open_search_view_scrim = 0x7f0a0227;

  public static final int open_search_view_search_prefix = 0x7f0a0228;

  public static final int open_search_view_status_bar_spacer = 0x7f0a0229;

  public static final int open_search_view_toolbar = 0x7f0a022a;

  public static final int open_search_view_toolbar_container = 0x7f0a022b;

  public static final int orderBtn = 0x7f0a022c;

  public static final int outline = 0x7f0a022d;

  public static final int outward = 0x7f0a022e;

  public static final int overshoot = 0x7f0a022f;

  public static final int packed = 0x7f0a0230;

  public static final int parallax = 0x7f0a0231;

  public static final int parent = 0x7f0a0232;

  public static final int parentPanel = 0x7f0a0233;

  public static final int parentRelative = 0x7f0a0234;

  public static final int parent_matrix = 0x7f0a0235;

  public static final int passwordEditText = 0x7f0a0236;

  public static final int password_toggle = 0x7f0a0237;

  public static final int path = 0x7f0a0238;

  public static final int pathRelative = 0x7f0a0239;

  public static final int peekHeight = 0x7f0a023a;

  public static final int percent = 0x7f0a023b;

  public static final int pin = 0x7f0a023c;

  public static final int playImageView = 0x7f0a023d;

  public static final int playerView = 0x7f0a023e;

  public static final int pooling_container_listener_holder_tag = 0x7f0a023f;

  public static final int position = 0x7f0a0240;

  public static final int postLayout = 0x7f0a0241;

  public static final int posterImageView = 0x7f0a0242;

  public static final int pressed = 0x7f0a0243;

  public static final int progressBlockingLayout = 0x7f0a0244;

  public static final int progress_circular = 0x7f0a0245;

  public static final int progress_horizontal = 0x7f0a0246;

  public static final int radio = 0x7f0a0247;

  public static final int ratio = 0x7f0a0248;

  public static final int rectangles = 0x7f0a0249;

  public static final int report_drawn = 0x7f0a024a;

  public static final int resetExerciseFragment = 0x7f0a024b;

  public static final int resetExerciseLayout = 0x7f0a024c;

  public static final int reverseSawtooth = 0x7f0a024d;

  public static final int right = 0x7f0a024e;

  public static final int rightToLeft = 0x7f0a024f;

  public static final int right_icon = 0x7f0a0250;

  public static final int right_side = 0x7f0a0251;

  public static final int rounded = 0x7f0a0252;

  public static final int row = 0x7f0a0253;

  public static final int row_index_key = 0x7f0a0254;

  public static final int row_reverse = 0x7f0a0255;

  public static final int rtl = 0x7f0a0256;

  public static final int save_non_transition_alpha = 0x7f0a0257;

  public static final int save_overlay_view = 0x7f0a0258;

  public static final int sawtooth = 0x7f0a0259;

  public static final int scale = 0x7f0a025a;

  public static final int screen = 0x7f0a025b;

  public static final int scroll = 0x7f0a025c;

  public static final int scrollIndicatorDown = 0x7f0a025d;

  public static final int scrollIndicatorUp = 0x7f0a025e;

  public static final int scrollView = 0x7f0a025f;

  public static final int scrollable = 0x7f0a0260;

  /**
   * The search_ names span 0x261 to 0x26a, which makes 10 entries. search_badge leads because 'b'
   * (98) is the lowest next character among them.
   */
  public static final int search_badge = 0x7f0a0261;

  public static final int search_bar = 0x7f0a0262;

  public static final int search_button = 0x7f0a0263;

  public static final int search_close_btn = 0x7f0a0264;

  public static final int search_edit_frame = 0x7f0a0265;

  public static final int search_go_btn = 0x7f0a0266;

  public static final int search_mag_icon = 0x7f0a0267;

  public static final int search_plate = 0x7f0a0268;

  public static final int search_src_text = 0x7f0a0269;

  public static final int search_voice_btn = 0x7f0a026a;

  public static final int selectBtn = 0x7f0a026b;

  public static final int selectChildListView = 0x7f0a026c;

  public static final int selectGradeFragment = 0x7f0a026d;

  public static final int selectGradeLayout = 0x7f0a026e;

  public static final int selectGradeListView = 0x7f0a026f;

  public static final int selectStudentListView = 0x7f0a0270;

  public static final int select_dialog_listview = 0x7f0a0271;

  public static final int selected = 0x7f0a0272;

  public static final int selection_type = 0x7f0a0273;

  public static final int settingsBtn = 0x7f0a0274;

  public static final int settingsFragment = 0x7f0a0275;

  public static final int settingsLayout = 0x7f0a0276;

  public static final int sharedValueSet = 0x7f0a0277;

  public static final int sharedValueUnset = 0x7f0a0278;

  public static final int shortcut = 0x7f0a0279;

  public static final int showCustom = 0x7f0a027a;

  public static final int showHome = 0x7f0a027b;

  public static final int showTitle = 0x7f0a027c;

  public static final int signInAnonymousBtn = 0x7f0a027d;

  public static final int signInFragment = 0x7f0a027e;

  public static final int signOutBtn = 0x7f0a027f;

  public static final int signOutImageView = 0x7f0a0280;

  public static final int signedInFragment = 0x7f0a0281;

  public static final int signedInLayout = 0x7f0a0282;

  public static final int signedInNavHostFragment = 0x7f0a0283;

  /**
   * sin and cos are identifiers, 0x7f0a0284 and 0x7f0a00cb. They are unrelated to Math.sin or
   * Math.cos and give no numeric result.
   */
  public static final int sin = 0x7f0a0284;

  public static final int sitesHeaderTextView = 0x7f0a0285;

  public static final int sitesLayout = 0x7f0a0286;

  public static final int sitesListView = 0x7f0a0287;

  public static final int sitesRecyclerView = 0x7f0a0288;

  public static final int skipCollapsed = 0x7f0a0289;

  public static final int skipped = 0x7f0a028a;

  public static final int slide = 0x7f0a028b;

  public static final int sliding_pane_detail_container = 0x7f0a028c;

  public static final int sliding_pane_layout = 0x7f0a028d;

  public static final int snackbar_action = 0x7f0a028e;

  public static final int snackbar_text = 0x7f0a028f;

  public static final int snap = 0x7f0a0290;

  public static final int snapMargins = 0x7f0a0291;

  public static final int south = 0x7f0a0292;

  public static final int space_around = 0x7f0a0293;

  public static final int space_between = 0x7f0a0294;

  public static final int space_evenly = 0x7f0a0295;

  public static final int spacer = 0x7f0a0296;

  public static final int special_effects_controller_view_tag = 0x7f0a0297;

  public static final int spherical_gl_surface_view = 0x7f0a0298;

  public static final int spline = 0x7f0a0299;

  public static final int split_action_bar = 0x7f0a029a;

  public static final int spread = 0x7f0a029b;

  public static final int spread_inside = 0x7f0a029c;

  public static final int spring = 0x7f0a029d;

  public static final int square = 0x7f0a029e;

  public static final int src_atop = 0x7f0a029f;

  public static final int src_in = 0x7f0a02a0;

  public static final int src_over = 0x7f0a02a1;

  public static final int standard = 0x7f0a02a2;

  public static final int starImageView = 0x7f0a02a3;

  public static final int starsView = 0x7f0a02a4;

  public static final int start = 0x7f0a02a5;

  public static final int startFragment = 0x7f0a02a6;

  public static final int startHorizontal = 0x7f0a02a7;

  public static final int startToEnd = 0x7f0a02a8;

  public static final int startVertical = 0x7f0a02a9;

  public static final int start_nav_graph = 0x7f0a02aa;

  public static final int staticLayout = 0x7f0a02ab;

  public static final int staticPostLayout = 0x7f0a02ac;

  public static final int status_bar_latest_event_content = 0x7f0a02ad;

  public static final int stop = 0x7f0a02ae;

  public static final int stretch = 0x7f0a02af;

  public static final int studentsSignInFragment = 0x7f0a02b0;

  public static final int studentsSignInLayout = 0x7f0a02b1;

  public static final int submenuarrow = 0x7f0a02b2;

  public static final int submitBtn = 0x7f0a02b3;

  public static final int submit_area = 0x7f0a02b4;

  public static final int subscriptionPaywallFragment = 0x7f0a02b5;

  public static final int subscriptionPaywallLayout = 0x7f0a02b6;

  public static final int supportScrollUp = 0x7f0a02b7;

  public static final int surface_view = 0x7f0a02b8;

  public static final int tabMode = 0x7f0a02b9;

  /**
   * Any value here is valid as a key for View.setTag(int, Object), which rejects keys whose top
   * byte is below 2 with IllegalArgumentException. Here the top byte is 0x7f (127), so the tag_
   * fields, or any other field, pass that check.
   */
  public static final int tag_accessibility_actions = 0x7f0a02ba;

  public static final int tag_accessibility_clickable_spans = 0x7f0a02bb;

  public static final int tag_accessibility_heading = 0x7f0a02bc;

  public static final int tag_accessibility_pane_title = 0x7f0a02bd;

  public static final int tag_on_apply_window_listener = 0x7f0a02be;

  public static final int tag_on_receive_content_listener = 0x7f0a02bf;

  /**
   * The tag_ names are ints like every other field. tag_on_receive_content_listener (0x2bf) comes
   * before tag_on_receive_content_mime_types (0x2c0) because 'l' (108) sorts before 'm' (109).
   */
  public static final int tag_on_receive_content_mime_types = 0x7f0a02c0;

  public static final int tag_screen_reader_focusable = 0x7f0a02c1;

  public static final int tag_state_description = 0x7f0a02c2;

  public static final int tag_transition_group = 0x7f0a02c3;

  public static final int tag_unhandled_key_event_manager = 0x7f0a02c4;

  public static final int tag_unhandled_key_listeners = 0x7f0a02c5;

  public static final int tag_window_insets_animation_callback = 0x7f0a02c6;

  public static final int tasksLayout = 0x7f0a02c7;

  public static final int teacherGroupsFragment = 0x7f0a02c8;

  public static final int teacherGroupsLayout = 0x7f0a02c9;

  public static final int text = 0x7f0a02ca;

  /**
   * text2 follows text because "text" is its prefix, giving 0x2ca and 0x2cb. The suffix "2" is
   * part of the name only; the value is not text plus 2 in any sense other than entry order.
   */
  public static final int text2 = 0x7f0a02cb;

  public static final int textEnd = 0x7f0a02cc;

  public static final int textSpacerNoButtons = 0x7f0a02cd;

  public static final int textSpacerNoTitle = 0x7f0a02ce;

  public static final int textStart = 0x7f0a02cf;

  public static final int textTop = 0x7f0a02d0;

  /**
   * textWatcher (0x2d1) sorts before text_input_end_icon (0x2d2) because 'W' (87) is lower than
   * '_' (95). text_input_… in turn comes before textinput_counter because '_' (95) is lower than
   * 'i' (105).
   */
  public static final int textWatcher = 0x7f0a02d1;

  public static final int text_input_end_icon = 0x7f0a02d2;

  public static final int text_input_error_icon = 0x7f0a02d3;

  public static final int text_input_start_icon = 0x7f0a02d4;

  public static final int textinput_counter = 0x7f0a02d5;

  public static final int textinput_error = 0x7f0a02d6;

  public static final int textinput_helper_text = 0x7f0a02d7;

  public static final int textinput_placeholder = 0x7f0a02d8;

  public static final int textinput_prefix_text = 0x7f0a02d9;

  public static final int textinput_suffix_text = 0x7f0a02da;

  public static final int texture_view = 0x7f0a02db;

  public static final int time = 0x7f0a02dc;

  public static final int title = 0x7f0a02dd;

  public static final int titleDividerNoCustom = 0x7f0a02de;

  public static final int titleLayout = 0x7f0a02df;

  public static final int titleTextView = 0x7f0a02e0;

  public static final int title_template = 0x7f0a02e1;

  public static final int toTheSiteBtn = 0x7f0a02e2;

  public static final int toggle = 0x7f0a02e3;

  public static final int top = 0x7f0a02e4;

  public static final int topPanel = 0x7f0a02e5;

  public static final int touch_outside = 0x7f0a02e6;

  public static final int transitionToEnd = 0x7f0a02e7;

  public static final int transitionToStart = 0x7f0a02e8;

  public static final int transition_current_scene = 0x7f0a02e9;

  public static final int transition_layout_save = 0x7f0a02ea;

  public static final int transition_position = 0x7f0a02eb;

  public static final int transition_scene_layoutid_cache = 0x7f0a02ec;

  public static final int transition_transform = 0x7f0a02ed;

  public static final int triangle = 0x7f0a02ee;

  public static final int tryAgainBtn = 0x7f0a02ef;

  /**
   * unchecked, uniform and unlabeled follow the same text order as elsewhere: after "un", 'c' <
   * 'i' < 'l' gives entries 0x2f0, 0x2f1 and 0x2f2.
   */
  public static final int unchecked = 0x7f0a02f0;

  public static final int uniform = 0x7f0a02f1;

  public static final int unlabeled = 0x7f0a02f2;

  public static final int unlockBtn = 0x7f0a02f3;

  public static final int unlockDescriptionTextView = 0x7f0a02f4;

  public static final int unlockPasswordEditText = 0x7f0a02f5;

  public static final int up = 0x7f0a02f6;

  public static final int useLogo = 0x7f0a02f7;

  public static final int userGroupsLayout = 0x7f0a02f8;

  public static final int usernameEditText = 0x7f0a02f9;

  public static final int versionTextView = 0x7f0a02fa;

  public static final int vertical_only = 0x7f0a02fb;

  public static final int videoImageView = 0x7f0a02fc;

  public static final int videoLayout = 0x7f0a02fd;

  public static final int videoPlayerFragment = 0x7f0a02fe;

  public static final int videoPlayerLayout = 0x7f0a02ff;

  public static final int video_decoder_gl_surface_view = 0x7f0a0300;

  public static final int viewKonfetti = 0x7f0a0301;

  public static final int view_offset_helper = 0x7f0a0302;

  public static final int view_transition = 0x7f0a0303;

  public static final int view_tree_lifecycle_owner = 0x7f0a0304;

  public static final int view_tree_on_back_pressed_dispatcher_owner = 0x7f0a0305;

  public static final int view_tree_saved_state_registry_owner = 0x7f0a0306;

  public static final int view_tree_view_model_store_owner = 0x7f0a0307;

  /**
   * visible is 0x7f0a0308, not View.VISIBLE, which is 0. Comparing a view's getVisibility() result
   * with this field would never match.
   */
  public static final int visible = 0x7f0a0308;

  public static final int visible_removing_fragment_view_tag = 0x7f0a0309;

  public static final int webView = 0x7f0a030a;

  public static final int weekLayout = 0x7f0a030b;

  public static final int weekSelectorButton = 0x7f0a030c;

  public static final int weekSelectorFragment = 0x7f0a030d;

  public static final int west = 0x7f0a030e;

  public static final int when_playing = 0x7f0a030f;

  public static final int withText = 0x7f0a0310;

  public static final int with_icon = 0x7f0a0311;

  public static final int withinBounds = 0x7f0a0312;

  public static final int workSheetImageView = 0x7f0a0313;

  public static final int wrap = 0x7f0a0314;

  public static final int wrap_content = 0x7f0a0315;

  public static final int wrap_content_constrained = 0x7f0a0316;

  public static final int wrap_reverse = 0x7f0a0317;

  /**
   * wrapped_composition_tag and the view_tree_ names are ordinary identifiers that can key
   * setTag(int, Object). This class attaches nothing to any view; it only supplies the numbers.
   */
  public static final int wrapped_composition_tag = 0x7f0a0318;

  /**
   * x_left and x_right take entries 0x319 and 0x31a. 'l' sorts before 'r', and both come after
   * every name starting with 'w'.
   */
  public static final int x_left = 0x7f0a0319;

  public static final int x_right = 0x7f0a031a;

  /**
   * zoom is the last field, with entry 0x031b, that is 795. Entries run from 0 at ALT to 795 here,
   * rising by one per field in name order, so the class holds 796 constants and uses only a small
   * part of the 16-bit entry range of 65536.
   */
  public static final int zoom = 0x7f0a031b;

  /**
   * The private constructor means R$id is never instantiated; together with final, it leaves
   * static field reads as the only way to use the class.
   */
  private R$id() {}
}
