/*
 * Implements an Android input method with two letter-layout families chosen by lngCode (0 uses the
 * mUrdu* layouts and "fa" speech, 1 the mEng* layouts and "en-US" speech), plus symbol, keypad and
 * emoji layouts, a suggestion strip, voice input and word replacement after a space. onCreate
 * loads preferences, the dictionary and the speech recognizer; onInitializeInterface builds the
 * layouts; onCreateInputView inflates the themed view and wires its buttons and popups;
 * onStartInput and onStartInputView pick the layout for each field. Key presses reach onKey, which
 * sends them to handlers that grow or commit the shared static mComposing buffer through the
 * current InputConnection and then refresh shift state. Per-field flags such as ispassword,
 * isEmail and isSymble steer those handlers. onCreateInputView must run before onStartInputView,
 * because the latter dismisses popups the former creates.
 */
package com.melsavik.Farsi_keyboard;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.InputMethodService;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.MetaKeyKeyListener;
import android.util.Log;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.github.zagum.speechrecognitionview.RecognitionProgressView;
import com.github.zagum.speechrecognitionview.adapters.RecognitionListenerAdapter;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.gson.Gson;
import com.hijamoya.keyboardview.Keyboard;
import com.hijamoya.keyboardview.KeyboardView;
import com.melsavik.Farsi_keyboard.Database_Helper.DatabaseHelper;
import com.melsavik.Farsi_keyboard.Model.Model_fonts;
import com.melsavik.Farsi_keyboard.New_Acts.PermissionConstant;
import com.melsavik.Farsi_keyboard.New_Acts.Permisson;
import com.melsavik.Farsi_keyboard.New_Acts.Settings_Act_uni;
import com.melsavik.Farsi_keyboard.New_Acts.Splaish_Act;
import com.melsavik.Farsi_keyboard.New_Acts.ThemeAct;
import com.melsavik.Farsi_keyboard.New_Acts.TypingAct;
import com.melsavik.Farsi_keyboard.Utils.Fonts_text;
import com.melsavik.Farsi_keyboard.Utils.MySingleton;
import com.melsavik.Farsi_keyboard.Utils.My_Shared;

import github.ankushsachdeva.emojicon.EmojiconGridView;
import github.ankushsachdeva.emojicon.EmojiconsPopup;
import github.ankushsachdeva.emojicon.emoji.Constants;
import github.ankushsachdeva.emojicon.emoji.Emojicon;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class SoftKeyboard_uni extends InputMethodService
        implements SharedPreferences.OnSharedPreferenceChangeListener,
        KeyboardView.OnKeyboardActionListener {

    static final boolean DEBUG = false;
    static final boolean PROCESS_HARD_KEYS = true;
    private static final int REQUEST_CODE = 100;
    private SpeechRecognizer sr;
    private Vibrator vibrator;
    private InputMethodManager mInputMethodManager;
    private CandidateView_melsavik mCandidateView;
    private CompletionInfo[] mCompletions;
    /**
     * Static so that the static apply_Fonts can clear it. Holds the letters and digits typed since
     * the last word boundary. With predictions on it is mirrored into the editor as composing
     * text. With predictions off each character is already committed, and the buffer only
     * remembers the word for transliteration or font replacement after a space.
     */
    private static StringBuilder mComposing = new StringBuilder();
    private List<String> mPredictions;
    private String[][] mWordChoices;
    private boolean mPredictionOn;
    private boolean mCompletionOn;
    /**
     * Loaded from resources in onCreate. isWordSeparator and isSpecialSeparator test a key code by
     * membership in these strings, so editing the resources changes which keys end a word.
     */
    private String mWordSeparators;
    private String mSpecialSeparators;
    private Dictionary_melsavik mDictionary;
    /**
     * Static and public, and replaced each time onCreateInputView inflates a theme. Handlers read
     * the layout currently on screen through its getKeyboard().
     */
    public static LatinKeyboardView_melsavik mInputView;
    /**
     * These layout objects are built in onInitializeInterface. Handlers decide what is on screen
     * by comparing mInputView.getKeyboard() with them by identity. A rebuild creates new objects,
     * and a view still holding an old one matches none of them until setKeyboard runs again.
     */
    private static LatinKeyboard_uni mEngKeyboard;
    private static LatinKeyboard_uni mEngKeyboardShift;
    private static LatinKeyboard_uni mEngKeyboardEmail;
    private static LatinKeyboard_uni mEngKeyboardShiftEmail;
    private static LatinKeyboard_uni mEngKeyboardC;
    private static LatinKeyboard_uni mEngKeyboardCEmail;
    private static LatinKeyboard_uni mUrduKeyboard;
    private static LatinKeyboard_uni mUrduKeyboardC;
    private static LatinKeyboard_uni mUrduKeyboardEmail;
    private static LatinKeyboard_uni mUrduKeyboardCEmail;
    private static LatinKeyboard_uni keyPad;
    private LatinKeyboard_uni emojiKeyboard;
    private static LatinKeyboard_uni enSymbolsKeyboard;
    private static LatinKeyboard_uni enSymbolsCKeyboard;
    private static LatinKeyboard_uni enSymbolsKeyboardEmail;
    private static LatinKeyboard_uni enSymbolsCKeyboardEmail;
    private LatinKeyboard_uni urSymbolsKeyboard;
    private LatinKeyboard_uni assending_order;
    private LatinKeyboard_uni urSymbolsCKeyboard;
    private LatinKeyboard_uni ursymbols;
    private boolean mAutoCompletionOn;
    /**
     * True while the plain English layout is shown shifted. handleShift and updateShiftKeyState
     * flip it, and a shift press while it is set returns to lower case instead of opening
     * mEngKeyboardC.
     */
    private boolean EngShift;
    /**
     * Set when mUrduKeyboardC is opened by shift or change. The next ordinary key in onKey calls
     * handleUrBack first, so that layout applies to one character only.
     */
    private boolean urShift = false;
    /**
     * Set or cleared by updateShiftKeyState, handleShift and handleEngShift. In onKey an
     * upper-case A–Z code while this is false switches back to mEngKeyboard before the letter is
     * typed, so the caps-lock layout from handleEngShift is the one that keeps producing capitals.
     */
    private boolean mCapsLock;
    private boolean mCapsLocked;
    /**
     * Hardware meta-key state carried between onKeyDown/translateKeyDown and onKeyUp through
     * MetaKeyKeyListener.
     */
    private long mMetaState;
    Drawable background;
    Drawable mDrawableTheme;
    RecyclerView list_suggestion;
    LinearLayout progress_layout;
    /**
     * Layout picked for the current field in onStartInput and reset in onFinishInput and
     * apply_Fonts. It receives the field's imeOptions and the setfont calls.
     */
    private static LatinKeyboard_uni mCurKeyboard;
    /**
     * True from onBeginningOfSpeech until speech ends or results arrive. While it is true the mic
     * button does not start another session.
     */
    public boolean ismIslistening = false;
    String lang;
    /**
     * Set before Splaish_Act is opened from the keyboard while TypingAct is not running, as a
     * signal to that activity.
     */
    public static boolean signalActiveForThem = false;
    /**
     * Background drawables indexed by position; setLandscapeKbThemes uses index 1.
     */
    private int[] themes = {
            R.drawable.back1, R.drawable.back2, R.drawable.back3, R.drawable.back4,
            R.drawable.back5, R.drawable.back6, R.drawable.back7, R.drawable.back8,
            R.drawable.back9, R.drawable.back10, R.drawable.back11, R.drawable.back12,
            R.drawable.back13, R.drawable.back14
    };

    private ImageView btnMic;
    private Button btnSwitchLanguage;
    private ImageView btnSettings, btnEmoji, btnTheme;
    private ImageView translate_btn;
    SwitchCompat autocompletion_checkbox_grid,
            predection_checkbox_grid,
            vibration_checkbox_grid,
            sound_checkbox_grid,
            translate_checkbox;
    /**
     * Read once in onCreate. When true, the _fa variants of toast messages are shown.
     */
    boolean lang_;

    private SpeechRecognizer mDeliverySpeech;
    private Intent mSpeechIntent;
    TypingAct typingActivity;
    private boolean mListening = false;
    /**
     * Holds "ADD_SPACE" after a suggestion is picked from the strip. commitTyped then appends a
     * space to the committed word and empties this field.
     */
    private String mAutoSpace = "";
    /**
     * True for email-address fields. It selects the email layouts, keeps the suggestion strip
     * hidden, skips the shift update after characters, and blocks transliteration.
     */
    boolean isEmail = false;
    public LinearLayout translate;
    /**
     * Display width at the last layout build. onInitializeInterface skips rebuilding while
     * getMaxWidth() still equals it.
     */
    int mLastDisplayWidth;

    private SpeechRecognizer mSpeechRecognizer;
    private RecognitionListener mSpeechlistener;
    RelativeLayout menuee;
    Intent mSpeechRecognizerIntent;
    public LinearLayout mainlayout;
    /**
     * The service itself, kept statically for static helpers such as save_User_To_Shared_Prefs and
     * for saving the translate switch.
     */
    public static Context mycontext;
    EditorInfo attribute;

    /**
     * Font preview rows rebuilt by apply_Fonts. Entry i shows font i, and the entry at
     * Constants.FONT is marked selected.
     */
    static ArrayList<Model_fonts> arrayList = new ArrayList<>();

    DatabaseHelper dataBaseAdapter;

    Handler handler;
    /**
     * Work that clears runnable_start when run.
     */
    Runnable runnable;
    private static boolean mPreview;
    private static boolean mVibrate;
    private static boolean mSound;
    private static SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor editor;
    /**
     * Current letter language: 0 for the mUrdu* layouts, 1 for the mEng* layouts. setLanguageCode
     * persists it under INPUT_LANGUAGE, and onStartInputView rereads it from preferences.
     */
    private static int lngCode = 0;
    Boolean ispassword = false;
    String packageName;
    FrameLayout frameLayout_1;
    private boolean appOnResumeCodition = false;
    RelativeLayout buttontop;
    /**
     * True in number, date/time and phone fields. Shift, symbol and mode keys then lead to keyPad,
     * and handleCharacter commits characters directly instead of composing them.
     */
    Boolean isSymble = false;
    Boolean enterClicked = false;
    /**
     * The last completed word, waiting for the space that triggers transliteration or font
     * replacement in handleCharacter. It is emptied after that step.
     */
    String prediction;
    /**
     * Result of SpeechRecognizer.isRecognitionAvailable in onCreate. When false, the mic button
     * shows a not-supported toast.
     */
    boolean supported;
    boolean permitted;
    private static boolean auto = false;
    Suggestion_Adapter adapter;
    List<String> suggestions;
    /**
     * Time of the last backspace. handleBackspace uses it to skip feedback for presses closer than
     * 80 ms.
     */
    long lstpresstime = 0;
    int textcolor;
    VoiceRecognitionAct voice_popup;
    EmojiconsPopup popup;
    SharedPreferences sharedPreferences;
    RecognitionProgressView recognitionProgressView;
    private static Context context;
    /**
     * True when the field's text variation equals gmail. The replacement code then picks between
     * two insertion strategies, depending on whether any text precedes the word.
     */
    boolean isgmail = false;
    private UnifiedNativeAd nativeAd;
    int variation = 0;
    Boolean ad_loaded = false;
    int theme = 0;
    Boolean runnable_start = false;
    Boolean isListneing = false;
    private boolean Sugession_clicked = false;
    /**
     * Theme index plus one, set in onCreateInputView.
     */
    int ad_bg_position = 0;
    /**
     * Text variation compared with each field's variation in onStartInput to set isgmail.
     */
    int gmail = InputType.TYPE_TEXT_VARIATION_WEB_EDIT_TEXT;
    /**
     * Set in onStartInputView when the editor's package is in the listed set. In that case
     * allrecognize does not subtract the ad placeholder height from the voice popup.
     */
    Boolean is_google_product = false;

    public SoftKeyboard_uni() {
        super();
        appOnResumeCodition = false;
    }

    private final static List<String> COMMON_WORDS = new ArrayList<String>();

    @Override
    public void onCreate() {
        Log.e("soft_kb", "onCreate");
        super.onCreate();
        // Two handles to the same default preferences are kept. sharedPreferences serves the
        // language-label flag read here; mSharedPreferences serves everything else, including the
        // change listener.
        sharedPreferences = PreferenceManager
                .getDefaultSharedPreferences(this);
        lang_ = sharedPreferences.getBoolean(getResources().getString(R.string.language_en),false);


        // Application context used for toasts and My_Shared reads, and handed to
        // VoiceRecognitionAct through its static field.
        c = getApplicationContext();
        VoiceRecognitionAct.context=c;
        // One recognizer serves the whole service. SpeechRecognitionListener is installed on it
        // here. startListning later passes the recognizer to the popup's progress view and sets
        // that view's listener.
        mSpeechRecognizer = SpeechRecognizer.createSpeechRecognizer(this);
        supported = SpeechRecognizer.isRecognitionAvailable(this);
        SpeechRecognizer.createSpeechRecognizer(this);
        SpeechRecognitionListener listener = new SpeechRecognitionListener();
        mSpeechRecognizer.setRecognitionListener(listener);

        typingActivity = new TypingAct();
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Any write to the default preferences, including setLanguageCode from this service, calls
        // onSharedPreferenceChanged. That method reloads the sound, vibration, preview,
        // autocompletion and prediction settings.
        mSharedPreferences.registerOnSharedPreferenceChangeListener(this);
        lngCode = mSharedPreferences.getInt("INPUT_LANGUAGE", 0);
        mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        mWordSeparators = getResources().getString(R.string.word_separators);
        mSpecialSeparators = getResources().getString(R.string.special_separators);
        mycontext = this;
        // Word list for completions, read from the raw dict resource. updatePredictions and
        // updatPredictions query it with the lowercase composing word.
        mDictionary = Dictionary_melsavik.getInstance(getResources().openRawResource(R.raw.dict));
        COMMON_WORDS.add("the");
        COMMON_WORDS.add("of");
        COMMON_WORDS.add("and");
        COMMON_WORDS.add("to");
        COMMON_WORDS.add("in");
        COMMON_WORDS.add("for");
        COMMON_WORDS.add("is");
        COMMON_WORDS.add("on");
        COMMON_WORDS.add("that");
        COMMON_WORDS.add("by");
        COMMON_WORDS.add("with");
        COMMON_WORDS.add("this");
        COMMON_WORDS.add("i");

        // Created on the thread running onCreate, which for a service is the main thread, so
        // posted work runs there.
        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                runnable_start = false;
            }
        };

    }


    Context c;

    /**
     * Sizes the voice popup to cover the keyboard area below the top menu, shows it, and wires its
     * buttons to the same editing paths as the keys. The height is mainlayout minus menuee. The ad
     * placeholder is also subtracted when the network is up, an ad has loaded,
     * LatinKeyboard_uni.ad_will_show is set, the editor is not a listed package and the
     * placeholder is visible. For example, a 900 px layout with a 120 px menu gives 780 px, or 630
     * px if a 150 px placeholder is shown.
     */
    private void allrecognize() {
        voice_popup.setSizeForSoftKeyboard();
        voice_popup.setBackgroundDrawable(null);

        if (!isNetworkAvailable()) {
            voice_popup.setSize(mainlayout.getWidth(), mainlayout.getHeight() - (menuee.getHeight()));
        } else if (ad_loaded) {
            if (LatinKeyboard_uni.ad_will_show) {
                if (!is_google_product && frameLayout_1.isShown())
                    voice_popup.setSize(mainlayout.getWidth(), mainlayout.getHeight() - (frameLayout_1.getHeight() + menuee.getHeight()));
                else
                    voice_popup.setSize(mainlayout.getWidth(), mainlayout.getHeight() - (menuee.getHeight()));
            } else {
                voice_popup.setSize(mainlayout.getWidth(), mainlayout.getHeight() - (menuee.getHeight()));
            }

        } else {
            voice_popup.setSize(mainlayout.getWidth(), mainlayout.getHeight() - (menuee.getHeight()));
        }

        voice_popup.showAtBottom();
        voice_popup.setOnSpaceiconClickedListener(new VoiceRecognitionAct.OnSpaceiconClickedListener() {
            @Override
            public void onSpaceiconClickedListener(View v) {
                if (v != null) {
                    // 32 is the space code, so handleCharacter treats this like the space key.
                    // That includes ending the word and possibly triggering transliteration or
                    // font replacement.
                    handleCharacter(32);
                }
            }
        });
        voice_popup.setOnDoticonClickedListener(new VoiceRecognitionAct.OnDoticonClickedListener() {
            @Override
            public void onDoticonClickedListener(View v) {
                if (v != null) {
                    // 46 is the period. handleCharacter records it in dot_clicked, so a following
                    // space can turn shift back on.
                    handleCharacter(46);
                }
            }
        });

        voice_popup.setOnCommaiconClickedListener(new VoiceRecognitionAct.OnCommaiconClickedListener() {
            @Override
            public void onCommaiconClickedListener(View v) {
                if (v != null) {
                    // The comma code depends on the language: lngCode 0 sends 1548, and any other
                    // value sends 44.
                    if (lngCode == 0) {
                        handleCharacter(1548);
                    } else {
                        handleCharacter(44);
                    }

                }
            }
        });
        voice_popup.setOnVoiceiconBackspaceClickedListener(new VoiceRecognitionAct.OnVoiceiconBackspaceClickedListener() {
            @Override
            public void onVoiceiconBackspaceClickedListener(View v) {

                try {
                    // Shift is set from the length before deleting, for English fields that are
                    // not password or email: on for an empty field, off otherwise. handleBackspace
                    // then updates shift again. Nothing is deleted when the field reads empty, but
                    // if reading the text throws, the catch blocks delete anyway.
                    ExtractedText txt = getCurrentInputConnection().getExtractedText(new ExtractedTextRequest(), 0);
                    String msg = txt.text.toString();
                    final int length = msg.length();

                    if (!ispassword && lngCode == 1 && !isEmail) {
                        try {
                            if (length > 0) {
                                mInputView.setShifted(false);
                            } else {
                                mInputView.setShifted(true);
                            }
                        } catch (NullPointerException e) {
                            mInputView.setShifted(true);
                        } catch (Exception e) {
                            mInputView.setShifted(true);
                        }
                    }
                    if (!msg.equals("")) {
                        handleBackspace(Keyboard.KEYCODE_DELETE);
                    }
                } catch (NullPointerException e) {
                    handleBackspace(Keyboard.KEYCODE_DELETE);
                } catch (Exception e) {
                    handleBackspace(Keyboard.KEYCODE_DELETE);
                }
            }
        });
        voice_popup.setOnStarticonClickedListener(new VoiceRecognitionAct.OnStarticonClickedListener() {
            @Override
            public void onStarticonClickedListener(View v) {

                // Starting again rebuilds the recognition intent and reopens the popup through
                // allrecognize.
                startListning();
            }
        });
        voice_popup.setOnStopiconClickedListener(new VoiceRecognitionAct.OnStopiconClickedListener() {
            @Override
            public void onStopiconClickedListener(View v) {
                // stopListening asks the recognizer to finish with the speech captured so far. The
                // progress view's stop followed by play restarts its animation.
                mSpeechRecognizer.stopListening();
                if (recognitionProgressView != null) {
                    recognitionProgressView.stop();
                    recognitionProgressView.play();
                }
            }
        });

        voice_popup.setOnSoftKeyboardOpenCloseListener(new VoiceRecognitionAct.OnSoftKeyboardOpenCloseListener() {
            @Override
            public void onKeyboardOpen(int keyBoardHeight) {
                // VoiceRecognitionAct.close mirrors whether the popup is shut. The mic, emoji,
                // settings, theme and language buttons read it to decide whether a tap should
                // first close voice input.
                VoiceRecognitionAct.close = false;

            }

            @Override
            public void onKeyboardClose() {
                mSpeechRecognizer.stopListening();
                recognitionProgressView.stop();
                VoiceRecognitionAct.close = true;
            }
        });
    }

    /**
     * Makes the popup's progress view the recognizer's listener, builds the recognition intent,
     * then opens the popup and starts listening. voice_popup must already exist, which
     * onCreateInputView ensures. lngCode 0 requests "fa" and needs a network connection; without
     * one a toast appears and the popup is marked closed. Other values request "en-US" without a
     * network check.
     */
    private void startListning() {
        recognitionProgressView = voice_popup.recognitionProgressView;
        recognitionProgressView.setSpeechRecognizer(mSpeechRecognizer);
        // Results, errors and readiness come back through this adapter, which updates the popup
        // text and animation. onResults commits the best match via showResults.
        recognitionProgressView.setRecognitionListener(new RecognitionListenerAdapter() {
            @Override
            public void onResults(Bundle results) {
                try {
                    showResults(results);
                } catch (Exception e) {
                    e.printStackTrace();
                }


                if (lngCode == 0)
                    voice_popup.setmessage(false, getResources().getString(R.string.press_listn_fa));
                else
                    voice_popup.setmessage(false, getResources().getString(R.string.press_listn));

                voice_popup.stopplay(true);

            }

            @Override
            public void onError(int errorCode) {
                voice_popup.stopplay(false);
                if (lngCode == 0)
                    voice_popup.setmessage(true, getResources().getString(R.string.error_recogniz_fa));
                else
                    voice_popup.setmessage(true, getResources().getString(R.string.error_recogniz));
            }
            @Override
            public void onEvent(int eventType, Bundle params) {
                super.onEvent(eventType, params);
            }

            @Override
            public void onReadyForSpeech(Bundle params) {
                voice_popup.play_();
                if (lngCode == 0)
                    voice_popup.setmessage(false, getResources().getString(R.string.listn_fa));
                else
                    voice_popup.setmessage(false, getResources().getString(R.string.listn));
                ismIslistening = false;
            }
        });

        // Five colours and five maximum bar heights (in dp) configure the progress view's bars.
        int[] colors = {
                ContextCompat.getColor(this, R.color.color1),
                ContextCompat.getColor(this, R.color.color2),
                ContextCompat.getColor(this, R.color.color3),
                ContextCompat.getColor(this, R.color.color4),
                ContextCompat.getColor(this, R.color.color5)
        };

        int[] heights = {20, 24, 18, 23, 16};
        recognitionProgressView.setColors(colors);
        recognitionProgressView.setBarMaxHeightsInDp(heights);
        recognitionProgressView.setCircleRadiusInDp(4);
        recognitionProgressView.setSpacingInDp(5);
        recognitionProgressView.setIdleStateAmplitudeInDp(4);
        recognitionProgressView.setRotationRadiusInDp(10);


        // Free-form model with at most three candidate results; showResults uses the first.
        mSpeechIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        mSpeechIntent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, getApplicationContext().getPackageName());
        mSpeechIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        mSpeechIntent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 3);

        if (lngCode == 0) {

            // The network is checked only for this language. allrecognize opens the popup before
            // startListening is called.
            if (isNetworkAvailable()) {
                mSpeechIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "fa");
                voice_popup.setlang(getResources().getString(R.string.farsi_message));
                allrecognize();
                mSpeechRecognizer.startListening(mSpeechIntent);
                recognitionProgressView.stop();
                recognitionProgressView.play();
            } else {
                if (lang_)
                    Toast.makeText(c, R.string.net_required_fa, Toast.LENGTH_SHORT).show();
                else
                    Toast.makeText(c, R.string.net_required, Toast.LENGTH_SHORT).show();
                VoiceRecognitionAct.close = true;
            }
        } else {
            mSpeechIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "en-US");
            voice_popup.setlang(getResources().getString(R.string.Eng_message));
            allrecognize();
            mSpeechRecognizer.startListening(mSpeechIntent);
            recognitionProgressView.stop();
            recognitionProgressView.play();
        }
    }

    /**
     * Commits the first match after any composing text, followed by a space. Without predictions
     * the typed letters are already in the field, so only the match is committed. Results arriving
     * in the next 500 ms are ignored.
     */
    private void showResults(Bundle results) {
        if (!get_speach_txt) {
            ArrayList<String> matches = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
            // getStringArrayList can yield null. The resulting exception is caught by the
            // onResults caller, which still resets the popup message and stops the animation.
            if (matches.size() > 0) {
                if (!mPredictionOn) mComposing.setLength(0);
                // commitText replaces the active composing region, so with predictions on the word
                // being composed is finished with the match appended. For example, composing "ab"
                // and the match "good day" commit "abgood day ". mComposing itself is not cleared
                // here.
                getCurrentInputConnection().commitText(mComposing + matches.get(0) + " ", 1);
                get_speach_txt = true;
                // Ignore repeated results delivered right after this one
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        get_speach_txt = false;
                    }
                }, 500);
            }
        }
        ismIslistening = false;
    }


    public boolean get_speach_txt=false;
    /**
     * Listener installed on the recognizer in onCreate. Its onResults commits the first match plus
     * a space directly, without the composing text or the 500 ms guard used by showResults. Its
     * onError closes the popup.
     */
    protected class SpeechRecognitionListener implements RecognitionListener {

        @Override
        public void onBeginningOfSpeech() {
            if (lngCode == 0)
                voice_popup.setmessage(false, getResources().getString(R.string.listn_fa));
            else
                voice_popup.setmessage(false, getResources().getString(R.string.listn));
            ismIslistening = true;
        }

        @Override
        public void onBufferReceived(byte[] buffer) {
        }

        @Override
        public void onEndOfSpeech() {

            ismIslistening = false;
        }

        @Override
        public void onError(int errorCode) {
            // recognitionProgressView is assigned in startListning, so this relies on that method
            // having run.
            recognitionProgressView.stop();
            voice_popup.dismiss();
        }

        @Override
        public void onEvent(int eventType, Bundle params) {

        }

        @Override
        public void onPartialResults(Bundle partialResults) {
        }

        @Override
        public void onReadyForSpeech(Bundle params) {
            Log.d("Recognition", "onReadyForSpeech");
        }

        @Override
        public void onResults(Bundle results) {

            ArrayList<String> userSaid = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
            // Index 0 is the recognizer's best-ranked match.
            getCurrentInputConnection().commitText(userSaid.get(0) + " ", 1);
            ismIslistening = false;
        }

        @Override
        public void onRmsChanged(float rmsdB) {
        }
    }

    @Override
    public void onInitializeInterface() {
        Log.e("soft_kb", "onInitializeInterface");
        // mUrduKeyboard is static, so it can already be non-null from an earlier service instance.
        // mLastDisplayWidth belongs to the instance and starts at 0, so a new instance rebuilds on
        // its first call whenever the width is non-zero.
        if (mUrduKeyboard != null) {
            // Configuration changes can happen after the keyboard gets recreated,
            // so we need to be able to re-build the keyboards if the available
            // space has changed.
            int displayWidth = getMaxWidth();
            if (displayWidth == mLastDisplayWidth) return;
            mLastDisplayWidth = displayWidth;
        }

        // Urdu Letter Keyboards
        mUrduKeyboard = new LatinKeyboard_uni(this, R.xml.qwerty_arb);
        mUrduKeyboardEmail = new LatinKeyboard_uni(this, R.xml.arabic_email);
        mUrduKeyboardC = new LatinKeyboard_uni(this, R.xml.qwerty_arb_c);
        mUrduKeyboardCEmail = new LatinKeyboard_uni(this, R.xml.arabic_email2);


        // Symble Keyboards
        urSymbolsKeyboard = new LatinKeyboard_uni(this, R.xml.symbols_arabic);
        urSymbolsCKeyboard = new LatinKeyboard_uni(this, R.xml.symbols_arabic2);
        ursymbols = new LatinKeyboard_uni(this, R.xml.urdu_symbols);
        enSymbolsKeyboard = new LatinKeyboard_uni(this, R.xml.symbols_eng);
        enSymbolsCKeyboard = new LatinKeyboard_uni(this, R.xml.symbols_eng2);
        keyPad = new LatinKeyboard_uni(this, R.xml.keypad_num);

        //English Leter Keyboards
        mEngKeyboard = new LatinKeyboard_uni(this, R.xml.qwerty_eng);
        mEngKeyboardEmail = new LatinKeyboard_uni(this, R.xml.eng_email);
        mEngKeyboardC = new LatinKeyboard_uni(this, R.xml.qwerty_eng_c);
        mEngKeyboardCEmail = new LatinKeyboard_uni(this, R.xml.eng_c_email);
        mEngKeyboardShift = new LatinKeyboard_uni(this, R.xml.qwerty_eng_shift);
        mEngKeyboardShiftEmail = new LatinKeyboard_uni(this, R.xml.eng_shift_email);
        emojiKeyboard = new LatinKeyboard_uni(this, R.xml.qwerty_emoji);
        // Built from the same XML as urSymbolsCKeyboard but as a separate object, so the identity
        // checks in handleChange can tell the two apart.
        assending_order = new LatinKeyboard_uni(this, R.xml.symbols_arabic2);
        // Transliteration cache. handleCharacter reads from it when offline, and loadRequest
        // stores each online result in it.
        dataBaseAdapter = new DatabaseHelper(getApplicationContext());
    }

    /**
     * Inflates the layout for the saved theme, points mainlayout and mInputView at it, wires the
     * top-bar buttons and both popups, and returns the layout to the framework. Themes 0–13 each
     * map to one layout file, and each file must contain the ArabicSimple keyboard view.
     * onStartInputView calls this again after a theme change.
     */
    @SuppressLint({"SetTextI18n", "InflateParams"})
    @Override
    public View onCreateInputView() {
        Log.e("soft_kb", "onCreateInputView");

        mainlayout = null;
        mInputView = null;

        // The same index later picks key colours in onCreateCandidatesView, which throws for
        // values outside 0–13, so both switches must cover the same range.
        theme = mSharedPreferences.getInt(getResources().getString(R.string.theme_pref), 0);

        switch (theme) {
            case 0:
                ad_bg_position =1;
                mainlayout = (LinearLayout) getLayoutInflater().inflate(R.layout.input, null);
                mInputView = mainlayout.findViewById(R.id.ArabicSimple);
                break;
            case 1:
                ad_bg_position =2;
                mainlayout = (LinearLayout) getLayoutInflater().inflate(R.layout.input_1, null);
                mInputView = mainlayout.findViewById(R.id.ArabicSimple);
                break;
            case 2:
                ad_bg_position =3;
                mainlayout = (LinearLayout) getLayoutInflater().inflate(R.layout.input_2, null);
                mInputView = mainlayout.findViewById(R.id.ArabicSimple);
                break;
            case 3:
                ad_bg_position =4;
                mainlayout = (LinearLayout) getLayoutInflater().inflate(R.layout.input_3, null);
                mInputView = mainlayout.findViewById(R.id.ArabicSimple);
                break;
            case 4:
                ad_bg_position =5;
                mainlayout = (LinearLayout) getLayoutInflater().inflate(R.layout.input_4, null);
                mInputView = mainlayout.findViewById(R.id.ArabicSimple);
                break;
            case 5:
                ad_bg_position =6;
                mainlayout = (LinearLayout) getLayoutInflater().inflate(R.layout.input_5, null);
                mInputView = mainlayout.findViewById(R.id.ArabicSimple);
                break;
            case 6:
                ad_bg_position =7;
                mainlayout = (LinearLayout) getLayoutInflater().inflate(R.layout.input_6, null);
                mInputView = mainlayout.findViewById(R.id.ArabicSimple);
                break;
            case 7:
                ad_bg_position =8;
                mainlayout = (LinearLayout) getLayoutInflater().inflate(R.layout.input_7, null);
                mInputView = mainlayout.findViewById(R.id.ArabicSimple);
                break;
            case 8:
                ad_bg_position =9;
                mainlayout = (LinearLayout) getLayoutInflater().inflate(R.layout.input_8, null);
                mInputView = mainlayout.findViewById(R.id.ArabicSimple);
                break;
            case 9:
                ad_bg_position =10;
                mainlayout = (LinearLayout) getLayoutInflater().inflate(R.layout.input_9, null);
                mInputView = mainlayout.findViewById(R.id.ArabicSimple);
                break;
            case 10:
                ad_bg_position =11;
                mainlayout = (LinearLayout) getLayoutInflater().inflate(R.layout.input_10, null);
                mInputView = mainlayout.findViewById(R.id.ArabicSimple);
                break;
            case 11:
                ad_bg_position =12;
                mainlayout = (LinearLayout) getLayoutInflater().inflate(R.layout.input_11, null);
                mInputView = mainlayout.findViewById(R.id.ArabicSimple);
                break;
            case 12:
                ad_bg_position =13;
                mainlayout = (LinearLayout) getLayoutInflater().inflate(R.layout.input_12, null);
                mInputView = mainlayout.findViewById(R.id.ArabicSimple);
                break;
            case 13:
                ad_bg_position =14;
                mainlayout = (LinearLayout) getLayoutInflater().inflate(R.layout.input_13, null);
                mInputView = mainlayout.findViewById(R.id.ArabicSimple);
                break;

        }

        // Every keyboard callback of the view, including onKey, onPress, onRelease and the swipes,
        // goes to this service.
        mInputView.setOnKeyboardActionListener(this);
        // The sound, vibration, preview, autocompletion and prediction flags are refreshed each
        // time the view is built.
        loadPreferences(this);
        loadPreviewPreferences(mSharedPreferences);
        loadAutocompletionPreferences(mSharedPreferences);
        loadPredictionPreferences(mSharedPreferences);
        btnSwitchLanguage = mainlayout.findViewById(R.id.btn_switch_language);
        list_suggestion = mainlayout.findViewById(R.id.prediction);
        LinearLayoutManager horizontalLayoutManager=new LinearLayoutManager(SoftKeyboard_uni.this, LinearLayoutManager.HORIZONTAL, false);
        list_suggestion.setLayoutManager(horizontalLayoutManager);
        suggestions = new ArrayList<>();
        buttontop = mainlayout.findViewById(R.id.buttons_top);

        // Needs btnSwitchLanguage and mInputView, both assigned above. It sets the button label
        // and the first layout for the current field.
        setKeyboardLanguage();

        // onCreateCandidatesView reads theme and btnSwitchLanguage, both set above.
        setCandidatesView(onCreateCandidatesView());
        mInputView.setPreviewEnabled(false);

        // The popup's language label follows lngCode at the moment the view is inflated.
        if (lngCode == 0) {
            voice_popup = new VoiceRecognitionAct(mInputView, this, theme, "Farsi");
        } else {
            voice_popup = new VoiceRecognitionAct(mInputView, this, theme, "English");
        }
        voice_popup.setSizeForSoftKeyboard();
        // A provisional size; allrecognize recomputes it from the measured layout before each
        // show.
        voice_popup.setSize(ViewGroup.LayoutParams.MATCH_PARENT, mInputView.getKeyboard().getHeight());
        popup = new EmojiconsPopup(mInputView, SoftKeyboard_uni.this);
        popup.setSizeForSoftKeyboard();
        // mainlayout has not been laid out yet, so getHeight() returns 0 here. allemoji sets the
        // size again from the measured height before showing.
        popup.setSize(ViewGroup.LayoutParams.MATCH_PARENT, mainlayout.getHeight());
        btnSettings = mainlayout.findViewById(R.id.btn_settings);
        progress_layout = mainlayout.findViewById(R.id.progress_layout);
        menuee = mainlayout.findViewById(R.id.menuee);

        // Package of the app that owns the focused field, used to decide whether the ad
        // placeholder may appear.
        packageName = getCurrentInputEditorInfo().packageName;
        frameLayout_1 = mainlayout.findViewById(R.id.fl_adplaceholder);

            // The ad placeholder is hidden inside Google's own apps
            if (packageName.equalsIgnoreCase("com.google.android.googlequicksearchbox") ||
                    packageName.equalsIgnoreCase("com.android.vending") ||
                    packageName.equalsIgnoreCase("com.google.android.music") ||
                    packageName.equalsIgnoreCase("com.android.chrome")
                    || packageName.equalsIgnoreCase("com.google.android.apps.searchlite")
                    || packageName.equalsIgnoreCase("com.google.android.apps.photos")
                    || packageName.equalsIgnoreCase("com.google.android.apps.plus")
                    || packageName.equalsIgnoreCase("com.google.android.apps.translate")
                    || packageName.equalsIgnoreCase("com.google.earth")
                    || packageName.equalsIgnoreCase("com.google.android.apps.docs")
                    || packageName.equalsIgnoreCase("com.google.android.apps.googleassistant")
                    || packageName.equalsIgnoreCase("com.google.android.keep")
                    || packageName.equalsIgnoreCase("com.google.android.apps.tasks")
                    || packageName.equalsIgnoreCase("com.google.android.apps.subscriptions.red")
                    || packageName.equalsIgnoreCase("com.google.android.contacts")
                    || packageName.equalsIgnoreCase("com.google.android.apps.docs.editors.slides")
                    || packageName.equalsIgnoreCase("com.google.android.inputmethod.latin")
                    || packageName.equalsIgnoreCase("com.google.android.play.games")
                    || packageName.equalsIgnoreCase("com.google.android.apps.adwords")
                    || packageName.equalsIgnoreCase("com.google.android.apps.magazines")
                    || packageName.equalsIgnoreCase("com.google.android.apps.photos.scanner")
                    || packageName.equalsIgnoreCase("com.google.android.apps.cultural")
                    || packageName.equalsIgnoreCase("com.google.ar.lens")
                    || packageName.equalsIgnoreCase("com.google.android.apps.fitness")
                    || packageName.equalsIgnoreCase("com.google.android.street")
                    || packageName.equalsIgnoreCase("com.google.android.gm")
                    || packageName.equalsIgnoreCase("com.google.android.apps.classroom")
                    || packageName.equalsIgnoreCase("com.google.android.apps.tachyon")
                    || packageName.equalsIgnoreCase("com.google.android.apps.adm")
                    || packageName.equalsIgnoreCase("com.google.android.apps.mapslite")
                    || packageName.equalsIgnoreCase("com.google.android.apps.docs.editors.docs")
                    || packageName.equalsIgnoreCase("com.google.samples.apps.iosched")
                    || packageName.equalsIgnoreCase("com.google.android.apps.docs.editors.sheets")
                    || packageName.equalsIgnoreCase("com.google.android.apps.enterprise.dmagent")
                    || packageName.equalsIgnoreCase("com.google.android.spotlightstories")
                    || packageName.equalsIgnoreCase("com.google.android.apps.village.boond")
                    || packageName.equalsIgnoreCase("com.google.android.apps.photosgo")
                    || packageName.equalsIgnoreCase("com.chrome.beta")
                    || packageName.equalsIgnoreCase("com.google.android.apps.forscience.whistlepunk")
                    || packageName.equalsIgnoreCase("com.google.android.apps.meetings")
                    || packageName.equalsIgnoreCase("com.google.enterprise.topaz.mobile.android")
                    || packageName.equalsIgnoreCase("com.google.android.apps.chromecast.app")
                    || packageName.equalsIgnoreCase("com.google.vr.expeditions")
                    || packageName.equalsIgnoreCase("com.google.android.apps.giant")
                    || packageName.equalsIgnoreCase("com.google.android.apps.helprtc")
                    || packageName.equalsIgnoreCase("com.google.android.apps.vega")
                    || packageName.equalsIgnoreCase("com.google.android.apps.wallpaper")
                    || packageName.equalsIgnoreCase("com.google.android.GoogleCamera")
                    || packageName.equalsIgnoreCase("com.google.android.tts")
                    || packageName.equalsIgnoreCase("com.chrome.dev")
                    || packageName.equalsIgnoreCase("com.google.android.apps.podcasts")
                    || packageName.equalsIgnoreCase("com.google.android.apps.enterprise.cpanel")
                    || packageName.equalsIgnoreCase("com.google.android.apps.youtube.kids")
                    || packageName.equalsIgnoreCase("com.google.android.apps.youtube.mango")
                    || packageName.equalsIgnoreCase("com.google.android.youtube")
                    || packageName.equalsIgnoreCase("com.google.android.apps.youtube.creator")
                    || packageName.equalsIgnoreCase("com.niksoftware.snapseed")
                    || packageName.equalsIgnoreCase("com.google.android.webview")
                    || packageName.equalsIgnoreCase("com.google.android.talk")
                    || packageName.equalsIgnoreCase("com.google.android.apps.youtube.music")
                    || packageName.equalsIgnoreCase("com.google.android.apps.nbu.file")
                    || packageName.equalsIgnoreCase("com.google.android.calendar")
                    || packageName.equalsIgnoreCase("com.google.android.calculator")
                    || packageName.equalsIgnoreCase("com.google.android.apps.messaging")
                    || packageName.equalsIgnoreCase("com.google.android.apps.dynamite")
                    || packageName.equalsIgnoreCase("com.google.android.apps.kids.familylink")
                    || packageName.equalsIgnoreCase("com.google.android.apps.pdfviewer")
                    || packageName.equalsIgnoreCase("com.google.android.ims")
                    || packageName.equalsIgnoreCase("com.google.android.apps.authenticator2")
                    || packageName.equalsIgnoreCase("com.google.android.marvin.talkback")
                    || packageName.equalsIgnoreCase("com.google.android.tv.remote")
                    || packageName.equalsIgnoreCase("com.google.chromeremotedesktop")
                    || packageName.equalsIgnoreCase("com.google.android.apps.navlite")
                    || packageName.equalsIgnoreCase("com.google.android.apps.hangoutsdialer")
                    || packageName.equalsIgnoreCase("com.google.android.deskclock")
                    || packageName.equalsIgnoreCase("com.google.android.youtube.tvkids")
                    || packageName.equalsIgnoreCase("com.google.samples.apps.cardboarddemo")
                    || packageName.equalsIgnoreCase("com.google.android.apps.accessibility.voiceaccess")
                    || packageName.equalsIgnoreCase("com.google.android.apps.access.wifi.consumer")
                    || packageName.equalsIgnoreCase("com.chrome.canary")
                    || packageName.equalsIgnoreCase("com.google.android.apps.kids.familylinkhelper")
                    || packageName.equalsIgnoreCase("com.google.android.gm.lite")
                    || packageName.equalsIgnoreCase("com.google.android.apps.playconsole")
                    || packageName.equalsIgnoreCase("com.google.android.wearable.app")
                    || packageName.equalsIgnoreCase("com.google.android.apps.cloudconsole")
                    || packageName.equalsIgnoreCase("com.google.android.apps.youtube.vr")
                    || packageName.equalsIgnoreCase("com.google.android.apps.recorder")
                    || packageName.equalsIgnoreCase("com.google.android.apps.nexuslauncher")
                    || packageName.equalsIgnoreCase("com.google.android.katniss")

            ) {
                frameLayout_1.setVisibility(View.GONE);

            } else {
                // For other packages the placeholder is made visible only when
                // LatinKeyboard_uni.ad_will_show is set; otherwise it keeps its inflated
                // visibility.
                if (LatinKeyboard_uni.ad_will_show) {
                    frameLayout_1.setVisibility(View.VISIBLE);
                }
            }


        btnSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The button stays disabled until timeDelayHandler, called from setting(),
                // re-enables it 2000 ms later, so rapid repeated taps cannot start the screen
                // twice.
                btnSettings.setClickable(false);
                btnSettings.setEnabled(false);
                if (typingActivity.upp)
                    down_keyboard();
                setting();
                // An open voice session is stopped and its popup closed before the keyboard hands
                // over to another screen.
                if (!VoiceRecognitionAct.close) {
                    voice_popup.stopplay_();
                    ismIslistening=false;
                    voice_popup.dismiss();
                    VoiceRecognitionAct.close = true;
                }
            }
        });


        btnTheme = mainlayout.findViewById(R.id.btn_theme);
        btnTheme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                btnTheme.setClickable(false);
                btnTheme.setEnabled(false);

                if (!VoiceRecognitionAct.close) {
                    voice_popup.stopplay_();
                    ismIslistening=false;
                    voice_popup.dismiss();
                    VoiceRecognitionAct.close = true;
                }

                if (typingActivity.upp)
                    down_keyboard();
                Log.d("TAG","settinggggg: "+TypingAct.runningActivity);

                // When TypingAct is running, the theme screen opens directly with isOutType set.
                // Otherwise Splaish_Act opens with signalActiveForThem set. FLAG_ACTIVITY_NEW_TASK
                // is required because the activity is started from a service context.
                if (TypingAct.runningActivity) {

                    Log.d("TAG","settinggggg inside to Them: "+TypingAct.runningActivity);

                    Context context = getApplicationContext();
                    Intent intent = new Intent(context, ThemeAct.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("isOutType",true);
                    startActivity(intent);
                    timeDelayHandler(btnTheme);

                } else {
                    signalActiveForThem=true;
                    Log.d("TAG","settinggggg inside to splash: "+TypingAct.runningActivity);

                    Intent intent = new Intent(SoftKeyboard_uni.this, Splaish_Act.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    timeDelayHandler(btnTheme);

                }
            }
        });


        btnMic = mainlayout.findViewById(R.id.mic);
        translate_btn = mainlayout.findViewById(R.id.translate_iv);
        // The mic button toggles. With the voice popup open, a tap closes it. Otherwise, if
        // PermissionConstant.Permission is set and no session is listening, a tap starts one, or
        // shows a not-supported toast when recognition is unavailable. Without the permission
        // flag, it opens the Permisson activity with call set to service.
        btnMic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!VoiceRecognitionAct.close) {
                    voice_popup.dismiss();
                    VoiceRecognitionAct.close = true;
                }else{
                    if (PermissionConstant.Permission) {
                        if (!ismIslistening) {
                            try {
                                if (supported) {
                                    VoiceRecognitionAct.close = false;
                                    startListning();
                                } else {
                                    if (lang_)
                                        Toast.makeText(c, R.string.not_supported_fa, Toast.LENGTH_SHORT).show();
                                    else
                                        Toast.makeText(c, R.string.not_supported, Toast.LENGTH_SHORT).show();
                                }
                            } catch (ActivityNotFoundException e) {
                                if (lang_)
                                    Toast.makeText(getApplicationContext(), R.string.not_supported_fa, Toast.LENGTH_SHORT).show();
                                else
                                    Toast.makeText(getApplicationContext(), R.string.not_supported, Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        Intent intent = new Intent(SoftKeyboard_uni.this, Permisson.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra(getResources().getString(R.string.mainAct), false);
                        intent.putExtra("call", "service");
                        startActivity(intent);
                    }


                }

            }
        });

        translate_checkbox = mainlayout.findViewById(R.id.translate_checkbox);

        btnEmoji = mainlayout.findViewById(R.id.btn_insert_emoticon);
        // The switch is restored from prefTranslate before its listener is attached, so restoring
        // it does not run the listener.
        translate_checkbox.setChecked(My_Shared.getInstance().
                getBooleanValueFromPreference("prefTranslate", false, c));
        // Applies the saved transliteration and font settings to Constants and the current layout;
        // translate_btn must already be found.
        loadPreferences_transliterate();

        translate_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Checked means transliteration: Constants.fonted goes false and the icon changes.
                // Unchecked sets fonted to true and also closes any open voice session. In both
                // cases an English keyboard in a non-email field is reset to mEngKeyboard
                // (enableEnglish ignores its argument), mCurKeyboard.setfont() is called, and the
                // choice is saved to prefTranslate.
                if (isChecked) {
                    Constants.fonted = false;
                    translate_btn.setImageResource(R.drawable.transliterate_grid_new);
                    if (!isEmail && lngCode == 1)
                    enableEnglish(15);
                    mCurKeyboard.setfont();

                } else {
                    Constants.fonted = true;
                    if (!isEmail && lngCode == 1)
                    enableEnglish(15);
                    mCurKeyboard.setfont();
                    translate_btn.setImageResource(R.drawable.transliterate_inactive_new);
                    if (voice_popup.isShowing()) {
                        voice_popup.dismiss();
                        voice_popup.stopplay_();
                        ismIslistening=false;
                        mInputView.setVisibility(View.VISIBLE);
                    }

                }
                My_Shared.getInstance().saveBooleanToPreferences("prefTranslate", isChecked, SoftKeyboard_uni.mycontext);

            }
        });

        btnEmoji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!VoiceRecognitionAct.close) {
                    voice_popup.stopplay_();
                    ismIslistening=false;
                    mSpeechRecognizer.stopListening();
                    recognitionProgressView.stop();
                    VoiceRecognitionAct.close = true;
                }

                // The emoji picker opens as a popup over the keyboard, after any voice session has
                // been stopped.
                SoftKeyboard_uni.this.allemoji();
            }
        });

        translate = mainlayout.findViewById(R.id.translate);
        translate_checkbox = mainlayout.findViewById(R.id.translate_checkbox);
        // Tapping the row flips the switch, which runs the listener above.
        translate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                translate_checkbox.setChecked(!translate_checkbox.isChecked());

            }
        });

        btnSwitchLanguage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignored in keypad and email fields. While voice input is open, a tap only closes
                // it. Otherwise the tap flips the language: enableUrdu and enableEnglish persist
                // the new code, and the button then shows the other language's label. Feedback for
                // the switch to English is played here because enableEnglish plays none.
                if (!isSymble && !isEmail) {
                    if (!VoiceRecognitionAct.close) {
                        voice_popup.stopplay_();
                        ismIslistening=false;
                        voice_popup.dismiss();
                        VoiceRecognitionAct.close = true;
                    } else if (lngCode == 1) {
                        enableUrdu(LatinKeyboardView_melsavik.KEYCODE_URDU);
                        btnSwitchLanguage.setText(R.string.eng_ime);
                    } else {
                        if (mVibrate) {
                            vibrateOnChars((char) LatinKeyboardView_melsavik.KEYCODE_ENGLISH);
                        }
                        if (mSound) {
                            soundOnChars((char) LatinKeyboardView_melsavik.KEYCODE_ENGLISH);
                        }
                        enableEnglish(LatinKeyboardView_melsavik.KEYCODE_ENGLISH);
                        btnSwitchLanguage.setText(R.string.label_arabic);
                    }
                }
            }
        });
        return mainlayout;
    }

    /**
     * Constants.FONT selects the entry of Fonts_text.font_name that apply_font uses. 0 means no
     * substitution, because handleCharacter applies a font only when FONT is above 0. Both
     * branches set fonted_apply.
     */
    private void loadPreferences_transliterate() {
        boolean preference_transliterate = My_Shared.getInstance().getBooleanValueFromPreference("prefTranslate", false, c);
        Constants.FONT = My_Shared.getInstance().getIntValueFromPreference("font_id", 0, c);

        if (preference_transliterate) {
            Constants.fonted = false;
            Constants.fonted_apply = true;
            translate_btn.setImageResource(R.drawable.transliterate_grid_new);
            if (!isEmail && lngCode == 1)
                enableEnglish(15);
            mCurKeyboard.setfont();
        } else {
            Constants.fonted = true;
            Constants.fonted_apply = true;
            if (!isEmail && lngCode == 1)
                enableEnglish(15);
            translate_btn.setImageResource(R.drawable.transliterate_inactive_new);
            mCurKeyboard.setfont();
        }
    }


    /**
     * Returns the id of the first installed input method whose id contains the voice-search
     * package string, or null when none matches.
     */
    private String voiceExists(InputMethodManager mInputMethodManager) {
        List<InputMethodInfo> ims = mInputMethodManager.getInputMethodList();
        for (InputMethodInfo imi : ims) {
            String pn = imi.getId();
            if (pn.contains("com.google.android.voicesearch")) {
                return pn;
            }
        }
        return null;
    }

    /**
     * Creates the framework candidates pane holding a CandidateView_melsavik. As a side effect it
     * picks the key background and text colour for the current theme. Those two values style
     * btnSwitchLanguage and are passed to each Suggestion_Adapter, and the theme index is copied
     * to Constants.THEME. A theme outside 0–13 throws IllegalStateException.
     */
    @Override
    public View onCreateCandidatesView() {
        Log.e("soft_kb", "onCreateCandidatesView");
        LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.mylayout, null);
        LinearLayout candidatesPane = layout.findViewById(R.id.wordsbar);
        mCandidateView = new CandidateView_melsavik(this);
        mCandidateView.setService(this);
        // Here only the strip's visibility is adjusted: it is shown while a word is being composed
        // outside password and email fields.
        if (mComposing.length() > 0) {
            if (ispassword || isEmail) {
                hideCondidateView();
            } else {
                showCandidateView();
            }
        } else {
            hideCondidateView();
        }


        switch (theme) {
            case 0:
                background = getResources().getDrawable(R.drawable.keyboard_btn6);
                textcolor = getResources().getColor(R.color.bg_color6);
                Constants.THEME = theme;
                break;

            case 1:
                background = getResources().getDrawable(R.drawable.keyboard_btn5);
                textcolor = getResources().getColor(R.color.bg_color5);
                Constants.THEME = theme;
                break;

            case 2:
                Constants.THEME = theme;
                background = getResources().getDrawable(R.drawable.keyboard_btn_14);
                textcolor = getResources().getColor(R.color.bg_color14);
                break;

            case 3:
                background = getResources().getDrawable(R.drawable.keyboard_btn_13);
                Constants.THEME = theme;
                textcolor = getResources().getColor(R.color.bg_color13);
                break;

            case 4:
                background = getResources().getDrawable(R.drawable.keyboard_btn9);
                Constants.THEME = theme;
                textcolor = getResources().getColor(R.color.bg_color9);
                break;

            case 5:
                background = getResources().getDrawable(R.drawable.keyboard_btn1);
                textcolor = getResources().getColor(R.color.bg_color1);
                Constants.THEME = theme;
                break;

            case 6:
                background = getResources().getDrawable(R.drawable.keyboard_btn_10);
                Constants.THEME = theme;
                textcolor = getResources().getColor(R.color.bg_color10);
                break;

            case 7:
                background = getResources().getDrawable(R.drawable.keyboard_btn11);
                Constants.THEME = theme;
                textcolor = getResources().getColor(R.color.White);
                break;

            case 8:
                background = getResources().getDrawable(R.drawable.keyboard_btn_12);
                Constants.THEME = theme;
                textcolor = getResources().getColor(R.color.bg_color12);
                break;

            case 9:
                background = getResources().getDrawable(R.drawable.keyboard_btn4);
                textcolor = getResources().getColor(R.color.bg_color4);
                Constants.THEME = theme;
                break;

            case 10:
                background = getResources().getDrawable(R.drawable.keyboard_btn7);
                textcolor = getResources().getColor(R.color.bg_color7);
                Constants.THEME = theme;
                break;

            case 11:
                background = getResources().getDrawable(R.drawable.keyboard_btn8);
                textcolor = getResources().getColor(R.color.White);
                Constants.THEME = theme;
                break;

            case 12:
                background = getResources().getDrawable(R.drawable.keyboard_btn2);
                textcolor = getResources().getColor(R.color.White);
                Constants.THEME = theme;
                break;

            case 13:
                background = getResources().getDrawable(R.drawable.keyboard_btn3);
                textcolor = getResources().getColor(R.color.bg_color3);
                Constants.THEME = theme;
                break;
            default:
                throw new IllegalStateException("Unexpected value: " + theme);

        }


        // btnSwitchLanguage is assigned in onCreateInputView; if this method runs before that, the
        // null case is caught.
        try {
            btnSwitchLanguage.setBackground(background);
        } catch (NullPointerException e) {
        }

        try {
            btnSwitchLanguage.setTextColor(textcolor);
        } catch (NullPointerException e) {
        }

        // Half weight, with wrap-content height, inside the parent LinearLayout.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.weight = 0.5f;
        candidatesPane.setLayoutParams(params);
        candidatesPane.addView(mCandidateView);
        return candidatesPane;
    }
    /**
     * Uses the drawable resource id stored under picturePath, defaulting to back1. An
     * OutOfMemoryError while decoding leaves the previous background in place.
     */
    private void setKbThemes(int position) {
        try {
            mInputView.setBackgroundResource(mSharedPreferences.getInt("picturePath", R.drawable.back1));

        } catch (OutOfMemoryError e) {
        }


    }

    /**
     * Applies themes[1]; an OutOfMemoryError while decoding is ignored.
     */
    private void setLandscapeKbThemes() {
        try {
            mDrawableTheme = getResources().getDrawable(themes[1]);
            mInputView.setBackground(mDrawableTheme);

        } catch (OutOfMemoryError e) {
        }

    }


    /**
     * Shows the letter layout matching lngCode for the current field and sets the switch button to
     * name the other language. For English, an empty field starts shifted so the first letter is a
     * capital, and a non-empty one starts unshifted. Password and email fields get the unshifted
     * email layout. Keypad fields get keyPad in both languages.
     */
    @SuppressLint("SetTextI18n")
    private void setKeyboardLanguage() {
        int intLength = 0;
        // If the field text cannot be read, intLength stays 0 and the English layout starts
        // shifted.
        try {
            ExtractedText txt = getCurrentInputConnection().getExtractedText(new ExtractedTextRequest(), 0);
            String msg = txt.text.toString();
            intLength = msg.length();

        } catch (Exception e) {

        }
        if (!isSymble) {
            if (lngCode == 0) {
                btnSwitchLanguage.setText(R.string.eng_ime);


                if (isEmail) {
                    mInputView.setKeyboard(mUrduKeyboardEmail);
                    hideCondidateView();
                } else {
                    mInputView.setKeyboard(mUrduKeyboard);
                }

            } else {
                btnSwitchLanguage.setText(R.string.label_arabic);
                if (ispassword || isEmail) {

                    hideCondidateView();
                    mInputView.setKeyboard(mEngKeyboardEmail);
                    mInputView.setShifted(false);
                    EngShift = false;
                } else if (intLength > 0) {
                    mInputView.setKeyboard(mEngKeyboard);
                    mInputView.setShifted(false);
                    EngShift = false;
                } else {
                    mInputView.setKeyboard(mEngKeyboard);
                    mInputView.setShifted(true);
                    EngShift = true;
                }
            }
        } else {
            if (lngCode == 0) {
                btnSwitchLanguage.setText(R.string.eng_ime);
                mInputView.setKeyboard(keyPad);
            } else {
                btnSwitchLanguage.setText(R.string.label_arabic);
                mInputView.setKeyboard(keyPad);
            }
        }
    }



    /**
     * Resets the composing state for a new field, then chooses mCurKeyboard and the field flags
     * from its input type. Predictions and completions start off, and only text-class fields
     * reload the prediction preference, so number, date and phone fields start with predictions
     * off.
     */
    @Override
    public void onStartInput(EditorInfo attribute, boolean restarting) {
        Log.e("soft_kb", "onStartInput");
        super.onStartInput(attribute, restarting);
        this.attribute = attribute;
        mComposing.setLength(0);
        updateCandidates();
        if (!restarting) {
            mMetaState = 0;
        }

        mPredictionOn = false;
        mCompletionOn = false;
        mCompletions = null;


        // TYPE_MASK_CLASS keeps only the class bits. For example, TYPE_CLASS_TEXT |
        // TYPE_TEXT_VARIATION_PASSWORD reduces to TYPE_CLASS_TEXT.
        switch (this.attribute.inputType & InputType.TYPE_MASK_CLASS) {
            case InputType.TYPE_CLASS_NUMBER:
            case InputType.TYPE_CLASS_DATETIME:
                isSymble = true;
                mCurKeyboard = keyPad;
                break;
            case InputType.TYPE_CLASS_PHONE:
                isSymble = true;
                mCurKeyboard = keyPad;
                break;
            case InputType.TYPE_CLASS_TEXT:
                isSymble = false;
                hideCondidateView();

                if (lngCode == 0) {
                    mCurKeyboard = mUrduKeyboard;
                } else {
                    mCurKeyboard = mEngKeyboard;
                }

                loadPredictionPreferences(mSharedPreferences);
                variation = this.attribute.inputType & InputType.TYPE_MASK_VARIATION;
                // Set here for text-class fields; any of the three password variations counts.
                ispassword = variation == InputType.TYPE_TEXT_VARIATION_PASSWORD
                        || variation == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                        || variation == InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD;


                if (variation == InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS) {
                    // enableEnglish also persists language 1, so fields opened after an email
                    // field start in English as well.
                    enableEnglish(LatinKeyboardView_melsavik.KEYCODE_ENGLISH);
                    isEmail = true;
                } else {
                    isEmail = false;
                }

                if ((this.attribute.inputType & InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE) != 0) {
                    // Editor-supplied completions are used only in fullscreen mode; otherwise
                    // onDisplayCompletions ignores them.
                    mCompletionOn = isFullscreenMode();
                }

                // gmail holds InputType.TYPE_TEXT_VARIATION_WEB_EDIT_TEXT, so isgmail marks the same
                // fields that take the first branch below.
                if(variation == gmail){
                    isgmail = true;
                }else{
                    isgmail = false;
                }
                // Web edit text fields get shift forced off. Other text fields follow the cursor
                // caps mode in updateShiftKeyState.
                if (variation == InputType.TYPE_TEXT_VARIATION_WEB_EDIT_TEXT) {
                    try {
                        updateShiftKeyState(this.attribute, false);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        updateShiftKeyState(this.attribute);

                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }

                break;
            case 33:
            case 209:
                if (lngCode == 0) {
                    mCurKeyboard = mUrduKeyboardEmail;
                } else {
                    mCurKeyboard = mEngKeyboardEmail;
                }
                isEmail = true;
                break;
            default:
                isSymble = false;
                hideCondidateView();
                if (lngCode == 0) {
                    if (isEmail) {
                        mCurKeyboard = mUrduKeyboardEmail;
                    } else {
                        mCurKeyboard = mUrduKeyboard;
                    }
                } else {
                    if (isEmail) {
                        mCurKeyboard = mEngKeyboardEmail;
                    } else {
                        mCurKeyboard = mEngKeyboard;
                    }
                }
                try {
                    updateShiftKeyState(this.attribute);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }

        // Passes the field's imeOptions on to the chosen layout.
        mCurKeyboard.setImeOptions(getResources(), this.attribute.imeOptions);
    }

    @Override
    public void onFinishInput() {

        Log.e("soft_kb", "onFinishInput");
        super.onFinishInput();
        mComposing.setLength(0);
        updateCandidates();
        // mComposing was just emptied, so the second branch runs: the candidates view is hidden,
        // and isSymble is set true until the next onStartInput sets it again.
        if (mComposing.length() > 0) {
            setCandidatesViewShown(true);
            isSymble = false;
        } else {
            setCandidatesViewShown(false);
            isSymble = true;
        }

        // Resets the remembered layout. closing() dismisses any key popup still open on the view.
        mCurKeyboard = mUrduKeyboard;
        if (mInputView != null) {
            mInputView.closing();
        }
    }

    /**
     * Runs each time the keyboard is shown for a field. It closes the emoji and voice popups,
     * decides ad placeholder visibility from the editor package and network state, rereads the
     * language and shows the matching layout. If the theme_selected_pref flag is set, the whole
     * view is rebuilt for the new theme and the flag is cleared, so the rebuild happens once per
     * theme change. popup and voice_popup must exist, so onCreateInputView has to have run.
     */
    @Override
    public void onStartInputView(EditorInfo attribute, boolean restarting) {
        Log.e("soft_kb", "onStartInputView");
        super.onStartInputView(attribute, restarting);
        this.attribute = attribute;

        if (popup.isShowing()) {
            popup.dismiss();
        }

        if (voice_popup.isShowing()) {
            voice_popup.dismiss();
        }

        packageName = getCurrentInputEditorInfo().packageName;

        if (packageName.equalsIgnoreCase("com.google.android.googlequicksearchbox") ||
                packageName.equalsIgnoreCase("com.android.vending") ||
                packageName.equalsIgnoreCase("com.google.android.music") ||
                packageName.equalsIgnoreCase("com.android.chrome")
                || packageName.equalsIgnoreCase("com.google.android.apps.searchlite")
                || packageName.equalsIgnoreCase("com.google.android.apps.photos")
                || packageName.equalsIgnoreCase("com.google.android.apps.plus")
                || packageName.equalsIgnoreCase("com.google.android.apps.translate")
                || packageName.equalsIgnoreCase("com.google.earth")
                || packageName.equalsIgnoreCase("com.google.android.apps.docs")
                || packageName.equalsIgnoreCase("com.google.android.apps.googleassistant")
                || packageName.equalsIgnoreCase("com.google.android.keep")
                || packageName.equalsIgnoreCase("com.google.android.apps.tasks")
                || packageName.equalsIgnoreCase("com.google.android.apps.subscriptions.red")
                || packageName.equalsIgnoreCase("com.google.android.contacts")
                || packageName.equalsIgnoreCase("com.google.android.apps.docs.editors.slides")
                || packageName.equalsIgnoreCase("com.google.android.inputmethod.latin")
                || packageName.equalsIgnoreCase("com.google.android.play.games")
                || packageName.equalsIgnoreCase("com.google.android.apps.adwords")
                || packageName.equalsIgnoreCase("com.google.android.apps.magazines")
                || packageName.equalsIgnoreCase("com.google.android.apps.photos.scanner")
                || packageName.equalsIgnoreCase("com.google.android.apps.cultural")
                || packageName.equalsIgnoreCase("com.google.ar.lens")
                || packageName.equalsIgnoreCase("com.google.android.apps.fitness")
                || packageName.equalsIgnoreCase("com.google.android.street")
                || packageName.equalsIgnoreCase("com.google.android.gm")
                || packageName.equalsIgnoreCase("com.google.android.apps.classroom")
                || packageName.equalsIgnoreCase("com.google.android.apps.tachyon")
                || packageName.equalsIgnoreCase("com.google.android.apps.adm")
                || packageName.equalsIgnoreCase("com.google.android.apps.mapslite")
                || packageName.equalsIgnoreCase("com.google.android.apps.docs.editors.docs")
                || packageName.equalsIgnoreCase("com.google.samples.apps.iosched")
                || packageName.equalsIgnoreCase("com.google.android.apps.docs.editors.sheets")
                || packageName.equalsIgnoreCase("com.google.android.apps.enterprise.dmagent")
                || packageName.equalsIgnoreCase("com.google.android.spotlightstories")
                || packageName.equalsIgnoreCase("com.google.android.apps.village.boond")
                || packageName.equalsIgnoreCase("com.google.android.apps.photosgo")
                || packageName.equalsIgnoreCase("com.chrome.beta")
                || packageName.equalsIgnoreCase("com.google.android.apps.forscience.whistlepunk")
                || packageName.equalsIgnoreCase("com.google.android.apps.meetings")
                || packageName.equalsIgnoreCase("com.google.enterprise.topaz.mobile.android")
                || packageName.equalsIgnoreCase("com.google.android.apps.chromecast.app")
                || packageName.equalsIgnoreCase("com.google.vr.expeditions")
                || packageName.equalsIgnoreCase("com.google.android.apps.giant")
                || packageName.equalsIgnoreCase("com.google.android.apps.helprtc")
                || packageName.equalsIgnoreCase("com.google.android.apps.vega")
                || packageName.equalsIgnoreCase("com.google.android.apps.wallpaper")
                || packageName.equalsIgnoreCase("com.google.android.GoogleCamera")
                || packageName.equalsIgnoreCase("com.google.android.tts")
                || packageName.equalsIgnoreCase("com.chrome.dev")
                || packageName.equalsIgnoreCase("com.google.android.apps.podcasts")
                || packageName.equalsIgnoreCase("com.google.android.apps.enterprise.cpanel")
                || packageName.equalsIgnoreCase("com.google.android.apps.youtube.kids")
                || packageName.equalsIgnoreCase("com.google.android.apps.youtube.mango")
                || packageName.equalsIgnoreCase("com.google.android.youtube")
                || packageName.equalsIgnoreCase("com.google.android.apps.youtube.creator")
                || packageName.equalsIgnoreCase("com.niksoftware.snapseed")
                || packageName.equalsIgnoreCase("com.google.android.webview")
                || packageName.equalsIgnoreCase("com.google.android.talk")
                || packageName.equalsIgnoreCase("com.google.android.apps.youtube.music")
                || packageName.equalsIgnoreCase("com.google.android.apps.nbu.file")
                || packageName.equalsIgnoreCase("com.google.android.calendar")
                || packageName.equalsIgnoreCase("com.google.android.calculator")
                || packageName.equalsIgnoreCase("com.google.android.apps.messaging")
                || packageName.equalsIgnoreCase("com.google.android.apps.dynamite")
                || packageName.equalsIgnoreCase("com.google.android.apps.kids.familylink")
                || packageName.equalsIgnoreCase("com.google.android.apps.pdfviewer")
                || packageName.equalsIgnoreCase("com.google.android.ims")
                || packageName.equalsIgnoreCase("com.google.android.apps.authenticator2")
                || packageName.equalsIgnoreCase("com.google.android.marvin.talkback")
                || packageName.equalsIgnoreCase("com.google.android.tv.remote")
                || packageName.equalsIgnoreCase("com.google.chromeremotedesktop")
                || packageName.equalsIgnoreCase("com.google.android.apps.navlite")
                || packageName.equalsIgnoreCase("com.google.android.apps.hangoutsdialer")
                || packageName.equalsIgnoreCase("com.google.android.deskclock")
                || packageName.equalsIgnoreCase("com.google.android.youtube.tvkids")
                || packageName.equalsIgnoreCase("com.google.samples.apps.cardboarddemo")
                || packageName.equalsIgnoreCase("com.google.android.apps.accessibility.voiceaccess")
                || packageName.equalsIgnoreCase("com.google.android.apps.access.wifi.consumer")
                || packageName.equalsIgnoreCase("com.chrome.canary")
                || packageName.equalsIgnoreCase("com.google.android.apps.kids.familylinkhelper")
                || packageName.equalsIgnoreCase("com.google.android.gm.lite")
                || packageName.equalsIgnoreCase("com.google.android.apps.playconsole")
                || packageName.equalsIgnoreCase("com.google.android.wearable.app")
                || packageName.equalsIgnoreCase("com.google.android.apps.cloudconsole")
                || packageName.equalsIgnoreCase("com.google.android.apps.youtube.vr")
                || packageName.equalsIgnoreCase("com.google.android.apps.recorder")
                || packageName.equalsIgnoreCase("com.google.android.apps.nexuslauncher")
                || packageName.equalsIgnoreCase("com.google.android.katniss")
        ) {
            // For listed packages the placeholder and the progress layout are hidden, and
            // allrecognize then ignores the placeholder height.
            is_google_product = true;
            frameLayout_1.setVisibility(View.GONE);
            progress_layout.setVisibility(View.GONE);

        } else {
            // Offline, both are hidden. Online with a loaded ad, the placeholder follows
            // ad_will_show. Online without a loaded ad, nothing changes.
            if (!isNetworkAvailable()) {

                frameLayout_1.setVisibility(View.GONE);
                progress_layout.setVisibility(View.GONE);
            } else if (ad_loaded) {
                if (LatinKeyboard_uni.ad_will_show) {
                    frameLayout_1.setVisibility(View.VISIBLE);

                } else
                    frameLayout_1.setVisibility(View.GONE);
            }

            is_google_product = false;
        }

        // Reread from preferences, so a language stored while the keyboard was hidden takes
        // effect.
        lngCode = mSharedPreferences.getInt("INPUT_LANGUAGE", 0);
        setKeyboardLanguage();
        if( My_Shared.getInstance().getBooleanValueFromPreference(getResources().getString(R.string.theme_selected_pref), false, getApplicationContext())){
            mainlayout.removeAllViews();

            int themeInIntent = My_Shared.getInstance().getIntValueFromPreference(getResources().getString(R.string.theme_pref), 0, getApplicationContext());

            switch (themeInIntent) {
                case 0:
                    mainlayout = (LinearLayout) getLayoutInflater().inflate(R.layout.input, null);
                    mInputView = mainlayout.findViewById(R.id.ArabicSimple);
                    break;
                case 1:
                    mainlayout = (LinearLayout) getLayoutInflater().inflate(R.layout.input_1, null);
                    mInputView = mainlayout.findViewById(R.id.ArabicSimple);
                    break;
                case 2:
                    mainlayout = (LinearLayout) getLayoutInflater().inflate(R.layout.input_2, null);
                    mInputView = mainlayout.findViewById(R.id.ArabicSimple);
                    break;
                case 3:
                    mainlayout = (LinearLayout) getLayoutInflater().inflate(R.layout.input_3, null);
                    mInputView = mainlayout.findViewById(R.id.ArabicSimple);
                    break;
                case 4:
                    mainlayout = (LinearLayout) getLayoutInflater().inflate(R.layout.input_4, null);
                    mInputView = mainlayout.findViewById(R.id.ArabicSimple);
                    break;
                case 5:
                    mainlayout = (LinearLayout) getLayoutInflater().inflate(R.layout.input_5, null);
                    mInputView = mainlayout.findViewById(R.id.ArabicSimple);
                    break;
                case 6:
                    mainlayout = (LinearLayout) getLayoutInflater().inflate(R.layout.input_6, null);
                    mInputView = mainlayout.findViewById(R.id.ArabicSimple);
                    break;
                case 7:
                    mainlayout = (LinearLayout) getLayoutInflater().inflate(R.layout.input_7, null);
                    mInputView = mainlayout.findViewById(R.id.ArabicSimple);
                    break;
                case 8:
                    mainlayout = (LinearLayout) getLayoutInflater().inflate(R.layout.input_8, null);
                    mInputView = mainlayout.findViewById(R.id.ArabicSimple);
                    break;
                case 9:
                    mainlayout = (LinearLayout) getLayoutInflater().inflate(R.layout.input_9, null);
                    mInputView = mainlayout.findViewById(R.id.ArabicSimple);
                    break;
                case 10:
                    mainlayout = (LinearLayout) getLayoutInflater().inflate(R.layout.input_10, null);
                    mInputView = mainlayout.findViewById(R.id.ArabicSimple);
                    break;
                case 11:
                    mainlayout = (LinearLayout) getLayoutInflater().inflate(R.layout.input_11, null);
                    mInputView = mainlayout.findViewById(R.id.ArabicSimple);
                    break;
                case 12:
                    mainlayout = (LinearLayout) getLayoutInflater().inflate(R.layout.input_12, null);
                    mInputView = mainlayout.findViewById(R.id.ArabicSimple);
                    break;
                case 13:
                    mainlayout = (LinearLayout) getLayoutInflater().inflate(R.layout.input_13, null);
                    mInputView = mainlayout.findViewById(R.id.ArabicSimple);
                    break;

            }
            runnable_start=false;
            // setInputView installs the rebuilt view tree. onCreateInputView also recreates both
            // popups and rewires every button.
            setInputView(onCreateInputView());
        mInputView.closing();
        }

        // Cleared each time, so a stale flag cannot trigger another rebuild.
        My_Shared.getInstance().saveBooleanToPreferences(getResources().getString(R.string.theme_selected_pref), false,getApplicationContext());
    }

    /**
     * Uses the connected-or-connecting state of the active network; any exception counts as
     * offline.
     */
    private boolean isNetworkAvailable() {
        try {
            ConnectivityManager connectivityManager
                    = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void onUpdateSelection(int oldSelStart, int oldSelEnd, int newSelStart, int newSelEnd,
                                  int candidatesStart, int candidatesEnd) {
        Log.e("soft_kb", "onUpdateSelection");
        super.onUpdateSelection(oldSelStart, oldSelEnd, newSelStart, newSelEnd, candidatesStart, candidatesEnd);
        try {
            if (mPredictionOn || mAutoCompletionOn) {
                // The cursor moved away from the composing text: commit it
                if (mComposing.length() > 0 && (newSelStart != candidatesEnd || newSelEnd != candidatesEnd)) {
                    // Password and email fields only hide the strip. In other fields, the
                    // composing text stays in the editor as typed and mComposing is cleared. For
                    // example, with "hel" composed at 0–3 and candidatesEnd 3, a tap at position 1
                    // gives newSelStart 1, not 3, so "hel" is kept and composing ends.
                    if (ispassword || isEmail) {
                        hideCondidateView();
                    } else {
                        showCandidateView();
                        mComposing.setLength(0);
                        updatCandidates();
                        InputConnection ic = getCurrentInputConnection();
                        if (ic != null) {
                            ic.finishComposingText();
                        }
                    }
                } else if (mComposing.length() == 0) {
                    hideCondidateView();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Strip counterpart of updateCandidates. It shows the suggestion RecyclerView through
     * setSugestions instead of the framework candidates view. When mPredictions is empty, the
     * composing word itself is the single suggestion.
     */
    private void updatCandidates() {
        try {
            if (!mCompletionOn) {
                if (mComposing.length() > 0) {
                    if (ispassword || isEmail) {
                        hideCondidateView();
                    } else {
                        showCandidateView();
                        suggestions = new ArrayList<>();
                        if (mPredictions != null && mPredictions.size() > 0) {
                            for (int i = 0; i < mPredictions.size(); i++) {
                                suggestions.add(mPredictions.get(i));
                            }
                        } else {
                            suggestions.add(mComposing.toString());
                        }
                        setSugestions(suggestions, mWordChoices, true, true);
                    }
                } else {
                    hideCondidateView();
                    setSugestions(null, null, false, false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives the editor's completions, which count only when onStartInput has set mCompletionOn.
     * The array is kept for pickSuggestionManually and settext. Null entries are skipped, and
     * setSuggestions only toggles the framework candidates view.
     */
    @Override
    public void onDisplayCompletions(CompletionInfo[] completions) {
        Log.e("soft_kb", "onDisplayCompletions");
        if (mCompletionOn) {
            mCompletions = completions;
            if (completions == null) {
                setSuggestions(null, null, false, false);
                return;
            }

            List<String> stringList = new ArrayList<String>();
            for (int i = 0; i < completions.length; i++) {
                CompletionInfo ci = completions[i];
                if (ci != null) stringList.add(ci.getText().toString());
            }
            setSuggestions(stringList, null, true, true);
        }
    }

    @Override
    public void onDestroy() {
        Log.e("soft_kb", "onDestroy");
        if (mSpeechRecognizer != null)
            mSpeechRecognizer.destroy();
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.e("soft_kb", "onConfigurationChanged");
        try {
            if (popup.isShowing()) {
                popup.dismiss();
            }
            if (voice_popup.isShowing()) {
                voice_popup.dismiss();
            }
        } catch (NullPointerException e) {

        } catch (Exception e) {
            e.printStackTrace();
        }
        InputConnection ic = getCurrentInputConnection();

        // Pending composing text is committed to the editor before the configuration change,
        // except in password and email fields, where the strip is only hidden.
        if (mComposing.length() > 0) {
            if (ispassword || isEmail) {
                hideCondidateView();
            } else {
                showCandidateView();
                if (ic != null) {
                    ic.commitText(mComposing, 1);
                }
            }
        } else {
            try {
                hideCondidateView();

            } catch (Exception e) {
                e.printStackTrace();

            }

        }
        runnable_start=false;
        super.onConfigurationChanged(newConfig);
    }


    /**
     * Turns a hardware key press into a character using the tracked meta state and feeds it to
     * onKey, so hardware typing takes the same path as the on-screen keys. It returns false when
     * the key yields no character or there is no connection, which lets the framework handle it.
     * Otherwise it returns true, even if onKey threw. For example, with shift held the A key gives
     * 'A'.
     */
    private boolean translateKeyDown(int keyCode, KeyEvent event) {
        try {
            // handleKeyDown folds modifier presses into mMetaState, and adjustMetaAfterKeypress
            // then releases one-shot modifiers once this key has used them.
            mMetaState = MetaKeyKeyListener.handleKeyDown(mMetaState, keyCode, event);
            int c = event.getUnicodeChar(MetaKeyKeyListener.getMetaState(mMetaState));
            mMetaState = MetaKeyKeyListener.adjustMetaAfterKeypress(mMetaState);
            InputConnection ic = getCurrentInputConnection();
            if (c == 0 || ic == null) {
                return false;
            }

            // Strip the dead-key flag from the character
            if ((c & KeyCharacterMap.COMBINING_ACCENT) != 0) {
                c = c & KeyCharacterMap.COMBINING_ACCENT_MASK;
            }

            if (mComposing.length() > 0) {
                if (ispassword || isEmail) {
                    hideCondidateView();
                } else {
                    showCandidateView();
                    // If the last composing character is a dead accent, it merges with this key.
                    // For example, a pending acute accent followed by e yields é, and the accent
                    // is removed from mComposing. getDeadChar gives back the last character itself
                    // for a repeated character or a space: those are typed as they are.
                    char accent = mComposing.charAt(mComposing.length() - 1);
                    int composed = KeyEvent.getDeadChar(accent, c);
                    if (composed != 0 && composed != accent) {
                        mComposing.setLength(mComposing.length() - 1);
                        c = composed;
                    }
                }
            } else {
                hideCondidateView();
            }

            onKey(c, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.e("soft_kb", "onKeyDown");
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // The InputMethodService already takes care of the back
                // key for us, to dismiss the input method if it is shown.
                // However, our keyboard could be showing a pop-up window
                // that back should dismiss, so we first allow it to do that.

                if (event.getRepeatCount() == 0 && mInputView != null) {
                    if (mInputView.handleBack()) {
                        return true;
                    }
                }
                break;

            case KeyEvent.KEYCODE_DEL:
                // Special handling of the delete key: if we currently are
                // composing text for the user, we want to modify that instead
                // of let the application to the delete itself.
                if (mComposing.length() > 0) {

                    // Password and email fields fall through to super, which leaves the deletion
                    // to the editor.
                    if (ispassword || isEmail) {

                        hideCondidateView();

                    } else {
                        showCandidateView();
                        onKey(Keyboard.KEYCODE_DELETE, null);
                        return true;
                    }

                } else {
                    hideCondidateView();
                }
                break;

            case KeyEvent.KEYCODE_ENTER:
                // Let the underlying text editor always handle these.
                return false;

            default:
                // Alt+Space sends the key events A, N, D, R, O, I, D, typing "android".
                if (keyCode == KeyEvent.KEYCODE_SPACE
                        && (event.getMetaState() & KeyEvent.META_ALT_ON) != 0) {
                    InputConnection ic = getCurrentInputConnection();
                    if (ic != null) {
                        ic.clearMetaKeyStates(KeyEvent.META_ALT_ON);
                        keyDownUp(KeyEvent.KEYCODE_A);
                        keyDownUp(KeyEvent.KEYCODE_N);
                        keyDownUp(KeyEvent.KEYCODE_D);
                        keyDownUp(KeyEvent.KEYCODE_R);
                        keyDownUp(KeyEvent.KEYCODE_O);
                        keyDownUp(KeyEvent.KEYCODE_I);
                        keyDownUp(KeyEvent.KEYCODE_D);
                        return true;
                    }
                }
                // Other keys are translated only while predictions are on; otherwise
                // super.onKeyDown decides.
                if (mPredictionOn && translateKeyDown(keyCode, event)) {
                    return true;
                }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Mirrors onKeyDown for long presses, with the same back, delete, Alt+Space and translation
     * rules.
     */
    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        Log.e("soft_kb", "onKeyLongPress");
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // The InputMethodService already takes care of the back
                // key for us, to dismiss the input method if it is shown.
                // However, our keyboard could be showing a pop-up window
                // that back should dismiss, so we first allow it to do that.
                if (event.getRepeatCount() == 0 && mInputView != null) {
                    if (mInputView.handleBack()) {
                        return true;
                    }
                }
                break;

            case KeyEvent.KEYCODE_DEL:
                // Special handling of the delete key: if we currently are
                // composing text for the user, we want to modify that instead
                // of let the application to the delete itself.
                if (mComposing.length() > 0) {
                    if (ispassword || isEmail) {

                        hideCondidateView();
                    } else {
                        showCandidateView();
                        onKey(Keyboard.KEYCODE_DELETE, null);
                        return true;
                    }
                } else {

                    hideCondidateView();

                }
                break;

            case KeyEvent.KEYCODE_ENTER:
                // Let the underlying text editor always handle these.
                return false;

            default:
                if (keyCode == KeyEvent.KEYCODE_SPACE
                        && (event.getMetaState() & KeyEvent.META_ALT_ON) != 0) {
                    InputConnection ic = getCurrentInputConnection();
                    if (ic != null) {
                        ic.clearMetaKeyStates(KeyEvent.META_ALT_ON);
                        keyDownUp(KeyEvent.KEYCODE_A);
                        keyDownUp(KeyEvent.KEYCODE_N);
                        keyDownUp(KeyEvent.KEYCODE_D);
                        keyDownUp(KeyEvent.KEYCODE_R);
                        keyDownUp(KeyEvent.KEYCODE_O);
                        keyDownUp(KeyEvent.KEYCODE_I);
                        keyDownUp(KeyEvent.KEYCODE_D);
                        return true;
                    }
                }
                if (mPredictionOn && translateKeyDown(keyCode, event)) {
                    return true;
                }
                break;
        }
        return super.onKeyLongPress(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        Log.e("soft_kb", "onKeyUp");
        // Key-up meta tracking runs only under the same condition as translateKeyDown, keeping
        // mMetaState consistent with the presses it saw.
        if (mPredictionOn) {
            mMetaState = MetaKeyKeyListener.handleKeyUp(mMetaState, keyCode, event);
        }
        return super.onKeyUp(keyCode, event);
    }



    /**
     * Commits the word using its first suggestion.
     */
    private void commitTyped(InputConnection inputConnection) {
        commitTyped(inputConnection, 0);

    }

    /**
     * Commits suggestions[index] when the strip has that many entries, otherwise the composing
     * text as typed; either commit replaces the composing region. A pending "ADD_SPACE" adds one
     * space and is then cleared. With nothing composed, nothing is committed and the strip is only
     * hidden. mComposing is not cleared here. For example, suggestions ["hel","hello","help"] and
     * index 1 from a strip tap commit "hello ".
     */
    private void commitTyped(InputConnection inputConnection, int index) {
        if (mComposing.length() > 0) {
            if (ispassword || isEmail) {

                hideCondidateView();
            } else {

                // prediction records the committed word for handleCharacter's replacement step.
                prediction=String.valueOf(mComposing);
                showCandidateView();
                if (suggestions != null && suggestions.size() > index) {
                    prediction = suggestions.get(index);
                    if (mAutoSpace == "ADD_SPACE") {
                        inputConnection.commitText(prediction + " ", 1);
                        mAutoSpace = "";
                    } else {
                        inputConnection.commitText(prediction, 1);
                    }
                } else {
                    inputConnection.commitText(mComposing, 1);
                }
            }

        } else {
            hideCondidateView();
        }
    }

    /**
     * Keeps the English layout's shift in step with the cursor, for lngCode 1 and only while the
     * plain mEngKeyboard is shown. A non-zero cursor caps mode, or mCapsLocked, turns shift on.
     * Otherwise the field text is read on the main thread. Non-empty text clears shift, and an
     * empty field toggles it: off if EngShift was set, on if not.
     */
    private void updateShiftKeyState(EditorInfo attr) {
        if (lngCode == 1) {
            if (attr != null && mInputView != null && mEngKeyboard == mInputView.getKeyboard()) {
                int caps = 0;
                EditorInfo ei = getCurrentInputEditorInfo();
                if (ei != null && ei.inputType != InputType.TYPE_NULL) {
                    try {
                        caps = getCurrentInputConnection().getCursorCapsMode(attr.inputType);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }
                mCapsLock = mCapsLocked || caps != 0;
                if (mCapsLock) {
                    if (!ispassword && !EngShift && !isEmail) {

                        mInputView.setShifted(true);
                        EngShift = mCapsLock;
                    }
                } else {
                    // Posted to the main looper, so the check runs after the current key handling
                    // has finished.
                    Handler mainHandler = new Handler(Looper.getMainLooper());
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {

                                if (!ispassword && !isEmail) {
                                    ExtractedText txt = getCurrentInputConnection().getExtractedText(new ExtractedTextRequest(), 0);
                                    String msg = txt.text.toString();
                                    int length = msg.length();

                                    if (length > 0) {
                                        mInputView.setShifted(false);
                                        EngShift = false;
                                    } else if (EngShift || isEmail) {
                                        mInputView.setShifted(false);
                                        EngShift = false;
                                    } else {
                                        mInputView.setShifted(true);
                                        EngShift = true;
                                    }

                                    // Capitalise after ". "
                                    if(!EngShift && !isEmail && code==32 && dot_clicked){
                                        // Example: typing "." then a space leaves dot_clicked true
                                        // and code 32. After the text check has cleared shift, it
                                        // is turned back on for the next sentence, while EngShift
                                        // stays false.
                                        mInputView.setShifted(true);
                                    }
                                }
                            } catch (NullPointerException e) {
                                // If reading the text throws, shift turns on when the field is not
                                // password or email and shift was off; otherwise it is cleared.
                                if (!ispassword && !EngShift && !isEmail) {

                                    mInputView.setShifted(true);
                                    EngShift = true;
                                } else {
                                    mInputView.setShifted(false);
                                    EngShift = false;
                                }
                            } catch (Exception e) {
                                if (!ispassword && !EngShift && !isEmail) {
                                    mInputView.setShifted(true);
                                    EngShift = true;
                                } else {
                                    mInputView.setShifted(false);
                                    EngShift = false;
                                }
                            }
                        }
                    });


                }
            }
        }

    }


    /**
     * Forces the English layout's shift to the given value when mEngKeyboard is shown, outside
     * password and email fields. onStartInput calls it with false for web edit fields. The caps
     * computation updates mCapsLock but does not decide the shift.
     */
    private void updateShiftKeyState(EditorInfo attr, Boolean isshiftenabled) {
        if (attr != null
                && mInputView != null && mEngKeyboard == mInputView.getKeyboard()) {
            int caps = 0;
            EditorInfo ei = getCurrentInputEditorInfo();
            if (ei != null && ei.inputType != InputType.TYPE_NULL) {
                try {
                    caps = getCurrentInputConnection().getCursorCapsMode(attr.inputType);

                } catch (NullPointerException e) {
                    e.printStackTrace();
                }

            }
            mCapsLock = mCapsLocked || caps != 0;
            if (attr.inputType == InputType.TYPE_TEXT_VARIATION_WEB_EDIT_TEXT)
                mCapsLock = false;
            if (!ispassword && !isEmail) {
                mInputView.setShifted(isshiftenabled);
            }

        }

    }

    /**
     * True for letters and digits of any script, tested on the code point. Spaces and punctuation
     * therefore end a word.
     */
    private boolean isAlphabet(int code) {
        if (Character.isLetter(code) || Character.isDigit(code)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Sends a press and a release for one key code through the current connection.
     */
    private void keyDownUp(int keyEventCode) {
        getCurrentInputConnection().sendKeyEvent(
                new KeyEvent(KeyEvent.ACTION_DOWN, keyEventCode));
        getCurrentInputConnection().sendKeyEvent(
                new KeyEvent(KeyEvent.ACTION_UP, keyEventCode));
    }

    /**
     * Enter and digits go out as key events. For example, '7' (55) becomes 55 − 48 + KEYCODE_0,
     * which is KEYCODE_7. Any other code is committed as a single char, which keeps only its low
     * 16 bits.
     */
    private void sendKey(int keyCode) {
        switch (keyCode) {
            case '\n':
                keyDownUp(KeyEvent.KEYCODE_ENTER);
                break;
            default:
                if (keyCode >= '0' && keyCode <= '9') {
                    keyDownUp(keyCode - '0' + KeyEvent.KEYCODE_0);
                } else {
                    getCurrentInputConnection().commitText(String.valueOf((char) keyCode), 1);
                }
                break;
        }
    }

    // Implementation of KeyboardViewListener

    @Override
    public void onKey(final int primaryCode, int[] keyCodes) {
        // Central dispatcher for on-screen keys and translated hardware keys. Word separators end
        // the current word, code 10 goes to handleEnter, delete is deferred to the main looper,
        // custom negative codes switch layouts or insert domain endings, and anything else is
        // typed as an ordinary character.
        if (isWordSeparator(primaryCode)) {
            // Special separators are typed as ordinary characters, so they go through
            // handleCharacter and its composing and replacement logic.
            if (isSpecialSeparator(primaryCode)) {
                handleCharacter(primaryCode);
                mInputView.getKeyboard();
            } else {
                // Handle separator
                if (mVibrate) {
                    vibrateOnChars((char) primaryCode);
                }
                if (mSound) {
                    soundOnChars((char) primaryCode);
                }

                InputConnection ic = getCurrentInputConnection();
                // Commits the composing word, or the first suggestion if there is one, before the
                // separator itself is sent. Without predictions the word is already in the field
                // letter by letter, and the separator only ends it.
                if (mPredictionOn) {
                    commitTyped(ic);
                } else {
                    mComposing.setLength(0);
                }
                sendKey(primaryCode);
                updateShiftKeyState(getCurrentInputEditorInfo());
            }
        } else if (primaryCode == 10) {
            handleEnter(primaryCode);
        } else if (primaryCode == Keyboard.KEYCODE_DELETE) {
            // Deletion reads the field first. In English fields that are not password or email,
            // shift goes on for an empty field and off otherwise. An empty field deletes nothing,
            // and email fields are unshifted in that case; otherwise handleBackspace runs. If the
            // text cannot be read, the catch blocks delete anyway.
            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        ExtractedText txt = getCurrentInputConnection().getExtractedText(new ExtractedTextRequest(), 0);
                        String msg = txt.text.toString();
                        final int length = msg.length();

                        if (!ispassword && lngCode == 1 && !isEmail) {
                            try {
                                if (length > 0) {
                                    mInputView.setShifted(false);
                                } else {
                                    mInputView.setShifted(true);
                                }
                            } catch (NullPointerException e) {
                                mInputView.setShifted(true);
                            } catch (Exception e) {
                                mInputView.setShifted(true);
                            }

                        }

                        if (msg.equals("")) {
                            if (!ispassword && isEmail) {
                                mInputView.setShifted(false);
                            }
                        } else {
                            handleBackspace(primaryCode);
                        }

                    } catch (NullPointerException e) {
                        handleBackspace(primaryCode);
                    } catch (Exception e) {

                        handleBackspace(primaryCode);
                    }
                }
            });


        } else if (primaryCode == -46 ) {
            // Codes -46 to -54 each insert a fixed domain ending through onText; -101 leaves the
            // shifted Urdu layout.
            handledotcom(primaryCode);
        } else if (primaryCode == -47 ) {
            handlegmail(primaryCode);
        } else if (primaryCode == -48 ) {
            handlehotmail(primaryCode);
        } else if (primaryCode == -49 ) {
            handleyahoo(primaryCode);
        } else if (primaryCode == -50 ) {
            handleoutlook(primaryCode);
        } else if (primaryCode == -51 ) {
            handleorg(primaryCode);
        } else if (primaryCode == -52 ) {
            handlecous(primaryCode);
        } else if (primaryCode == -53 ) {
            handlenet(primaryCode);
        } else if (primaryCode == -54 ) {
            handleus(primaryCode);
        } else if (primaryCode == -101) {
            handleCapShift(primaryCode);
        } else if (primaryCode == Keyboard.KEYCODE_SHIFT) {
            handleShift(primaryCode);
        } else if (primaryCode == Keyboard.KEYCODE_CANCEL) {
            handleClose();
        } else if (primaryCode == Keyboard.KEYCODE_MODE_CHANGE) {
            handleModeChange(primaryCode);
        } else if (primaryCode == LatinKeyboardView_melsavik.KEYCODE_ENGLISH_SHIFT) {
            handleEngShift(primaryCode);
        } else if (primaryCode == LatinKeyboardView_melsavik.KEYCODE_ENGLISH_BACK) {
            handleEngBack(primaryCode);
        } else if (primaryCode == LatinKeyboardView_melsavik.KEYCODE_ENGLISH) {
            if (mVibrate) {
                vibrateOnChars((char) primaryCode);
            }
            if (mSound) {
                soundOnChars((char) primaryCode);
            }
            enableEnglish(LatinKeyboardView_melsavik.KEYCODE_ENGLISH);
        } else if (primaryCode == LatinKeyboardView_melsavik.KEYCODE_URDU) {
            enableUrdu(primaryCode);
        } else if (primaryCode == LatinKeyboardView_melsavik.KEYCODE_CHANGE) {
            handleChange(primaryCode);
        } else if (primaryCode == LatinKeyboardView_melsavik.KEYCODE_ENGLISH_SYMBOLS) {
            handleEngSymbols(primaryCode);
        } else if (primaryCode == LatinKeyboardView_melsavik.KEYCODE_URDU_SYMBOLS) {
            handleUrduSymbols(primaryCode);
        } else if (primaryCode == LatinKeyboardView_melsavik.KEYCODE_EMOJI) {
            handleEmoji(primaryCode);
        } else if (primaryCode == LatinKeyboardView_melsavik.KEYCODE_ASSENDING) {
            handleAssending();
        } else if (primaryCode == LatinKeyboardView_melsavik.KEYCODE_SMEMOJI) {
            handleAssending();
        } else if (primaryCode == LatinKeyboardView_melsavik.KEYCODE_SETTING) {
            setting();
        } else if (primaryCode == LatinKeyboardView_melsavik.KEYCODE_ALLEMOJI) {
            allemoji();
        } else if (primaryCode == LatinKeyboardView_melsavik.KEYCODE_SETTING) {
            setting();
        } else if (primaryCode == LatinKeyboardView_melsavik.KEYCODE_THEMES) {
            Context context = getApplicationContext();
            Intent intent = new Intent(context, ThemeAct.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            // An upper-case A–Z from a shifted layout drops back to lower-case English unless caps
            // lock is on, and a pending urShift returns to mUrduKeyboard. Both happen before the
            // character itself is typed.
            if (primaryCode >= 'A' && primaryCode <= 'Z' && !mCapsLock) {
                handleEngBack(primaryCode);
            }
            if (urShift) {
                handleUrBack();
            }
            handleCharacter(primaryCode);
        }

    }

    /**
     * Leaves mUrduKeyboardC for mUrduKeyboard. On any other layout only the feedback plays.
     */
    private void handleCapShift(int primaryCode) {
        if (mVibrate) {
            vibrateOnChars((char) primaryCode);
        }
        if (mSound) {
            soundOnChars((char) primaryCode);
        }
        if (mInputView == null) return;
        LatinKeyboard_uni currentKeyboard = mInputView.getKeyboard();
        if (currentKeyboard == mUrduKeyboardC) {
            mInputView.setKeyboard(mUrduKeyboard);
            urShift = false;

        }

    }

    /**
     * Each of these domain handlers ignores primaryCode and inserts its fixed ending through
     * onText, which first commits any composing word. This one inserts ".edu".
     */
    private void handleyahoo(int primaryCode) {
        onText(".edu");
    }

    private void handleoutlook(int primaryCode) {
        onText(".or.us");
    }

    private void handleorg(int primaryCode) {
        onText(".org");
    }

    private void handlecous(int primaryCode) {
        onText(".co.us");
    }

    private void handlenet(int primaryCode) {
        onText(".net");
    }

    private void handleus(int primaryCode) {
        onText(".us");
    }

    private void handlehotmail(int primaryCode) {
        onText(".go.us");
    }

    private void handlegmail(int primaryCode) {
        onText(".gov");
    }

    private void handledotcom(int primaryCode) {
        onText(".com");
    }

    /**
     * Runs the field's editor action or inserts a newline. The action is imeOptions masked with
     * IME_MASK_ACTION and IME_FLAG_NO_ENTER_ACTION, so a field that asks for no enter action lands
     * in the default case. IME_ACTION_SEARCH alone selects the search case, while
     * IME_ACTION_SEARCH | IME_FLAG_NO_ENTER_ACTION selects the default newline. Its caller passes
     * 10, for which isAlphabet is false, so with predictions on the composing word is committed as
     * typed before the action.
     */
    private void handleEnter(int keycode) {

        if (mVibrate) {
            vibrateOnChars((char) keycode);
        }
        if (mSound) {
            soundOnChars((char) keycode);
        }
        InputConnection ic = getCurrentInputConnection();

        int imeactionid = getCurrentInputEditorInfo().imeOptions & (EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION);
        switch (imeactionid) {
            case EditorInfo.IME_ACTION_GO:

                if (mPredictionOn) {
                    if (isAlphabet(keycode)) {
                        mComposing.append((char) keycode);
                        updatePredictions();
                        ic.performEditorAction(EditorInfo.IME_ACTION_GO);
                    } else {
                        if (mAutoCompletionOn) {
                            getCurrentInputConnection().commitText(mComposing, 1);
                            ic.performEditorAction(EditorInfo.IME_ACTION_GO);

                        } else {
                            getCurrentInputConnection().commitText(mComposing, 1);
                            ic.performEditorAction(EditorInfo.IME_ACTION_GO);

                        }
                    }
                } else {
                    ic.performEditorAction(EditorInfo.IME_ACTION_GO);
                }
                break;

            case EditorInfo.IME_ACTION_SEARCH:
                if (mPredictionOn) {
                    if (isAlphabet(keycode)) {
                        mComposing.append((char) keycode);
                        updatePredictions();
                        ic.performEditorAction(EditorInfo.IME_ACTION_SEARCH);
                    } else {
                        if (mAutoCompletionOn) {
                            getCurrentInputConnection().commitText(mComposing, 1);
                            ic.performEditorAction(EditorInfo.IME_ACTION_SEARCH);

                        } else {
                            getCurrentInputConnection().commitText(mComposing, 1);
                            ic.performEditorAction(EditorInfo.IME_ACTION_SEARCH);

                        }
                    }
                } else {

                    ic.performEditorAction(EditorInfo.IME_ACTION_SEARCH);
                }
                break;


            case EditorInfo.IME_ACTION_SEND:
                if (mPredictionOn) {
                    if (isAlphabet(keycode)) {
                        mComposing.append((char) keycode);
                        updatePredictions();
                        ic.performEditorAction(EditorInfo.IME_ACTION_SEND);
                    } else {
                        if (mAutoCompletionOn) {
                            getCurrentInputConnection().commitText(mComposing, 1);
                            ic.performEditorAction(EditorInfo.IME_ACTION_SEND);

                        } else {
                            getCurrentInputConnection().commitText(mComposing, 1);
                            ic.performEditorAction(EditorInfo.IME_ACTION_SEND);
                        }
                    }

                } else {

                    ic.performEditorAction(EditorInfo.IME_ACTION_SEND);
                }
                break;

            case EditorInfo.IME_ACTION_NEXT:
                if (mPredictionOn) {
                    if (isAlphabet(keycode)) {
                        mComposing.append((char) keycode);
                        updatePredictions();
                        ic.performEditorAction(EditorInfo.IME_ACTION_NEXT);
                    } else {
                        if (mAutoCompletionOn) {
                            getCurrentInputConnection().commitText(mComposing, 1);
                            ic.performEditorAction(EditorInfo.IME_ACTION_NEXT);

                        } else {
                            getCurrentInputConnection().commitText(mComposing, 1);
                            ic.performEditorAction(EditorInfo.IME_ACTION_NEXT);
                        }
                    }

                } else {

                    ic.performEditorAction(EditorInfo.IME_ACTION_NEXT);
                }
                break;


            case EditorInfo.IME_ACTION_DONE:
                if (mPredictionOn) {
                    try {
                        if (isAlphabet(keycode)) {
                            mComposing.append((char) keycode);
                            updatePredictions();
                            ic.performEditorAction(EditorInfo.IME_ACTION_DONE);
                        } else {
                            if (mAutoCompletionOn) {
                                // With autocompletion on, Done commits the first suggestion
                                // instead of the raw composing text.
                                commitTyped(getCurrentInputConnection());
                                ic.performEditorAction(EditorInfo.IME_ACTION_DONE);

                            } else {
                                getCurrentInputConnection().commitText(mComposing, 1);
                                ic.performEditorAction(EditorInfo.IME_ACTION_DONE);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {

                    ic.performEditorAction(EditorInfo.IME_ACTION_DONE);
                }
                break;
            // The default case commits the composing word and then code 10 as a newline through
            // commitTextAsIs.
            default:
                if (mPredictionOn) {
                    try {
                        if (isAlphabet(keycode)) {
                            mComposing.append((char) keycode);
                            ic.sendKeyEvent(new KeyEvent(
                                    KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
                            updatePredictions();
                        } else {
                            if (mAutoCompletionOn) {
                                getCurrentInputConnection().commitText(mComposing, 1);
                                commitTextAsIs(keycode);
                            } else {
                                getCurrentInputConnection().commitText(mComposing, 1);
                                commitTextAsIs(keycode);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Without predictions the word is already in the field, so it only ends here.
                    mComposing.setLength(0);
                    commitTextAsIs(keycode);
                }

                break;
        }
    }

    /**
     * Opens the settings screen when TypingAct is running; otherwise it opens the splash screen
     * with signalActiveForThem set. Either way, btnSettings is re-enabled 2000 ms later.
     */
    private void setting() {
        Log.d("TAG","settinggggg: "+TypingAct.runningActivity);

        if (TypingAct.runningActivity) {

            Intent intent = new Intent(this, Settings_Act_uni.class);
            intent.putExtra(getResources().getString(R.string.mainAct), false);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            timeDelayHandler(btnSettings);
        } else {

            signalActiveForThem = true;
            Intent intent = new Intent(this, Splaish_Act.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            timeDelayHandler(btnSettings);
        }
    }

    /**
     * Re-enables, on the main looper after 2000 ms, a button that its click handler disabled.
     */
    private void timeDelayHandler(final ImageView btn) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                btn.setEnabled(true);
                btn.setClickable(true);
            }
        }, 2000);
    }

    /**
     * Returns to the lower-case English layout, or the email variant in password and email fields.
     * Feedback plays only for KEYCODE_ENGLISH_BACK; letters that call this already get feedback in
     * handleCharacter.
     */
    private void handleEngBack(int primaryCode) {

        if (!isSymble) {
            if (primaryCode == LatinKeyboardView_melsavik.KEYCODE_ENGLISH_BACK) {
                if (mVibrate) {
                    vibrateOnChars((char) primaryCode);
                }
                if (mSound) {
                    soundOnChars((char) primaryCode);
                }
            }
            if (!ispassword && !isEmail) {
                mInputView.setKeyboard(mEngKeyboard);
                urShift = false;
            } else {
                mInputView.setKeyboard(mEngKeyboardEmail);
                urShift = false;
            }
        }

    }

    /**
     * Undoes a one-shot Urdu shift once the character that used it has been typed.
     */
    private void handleUrBack() {
        if (!isEmail) {
            mInputView.setKeyboard(mUrduKeyboard);
            urShift = false;
        } else {
            mInputView.setKeyboard(mUrduKeyboardEmail);
            urShift = false;
        }
    }

    /**
     * Sizes the emoji popup to the measured keyboard layout and shows it. A picked emoji is
     * committed after the composing text, replacing the composing region. With predictions off,
     * mComposing is first replaced by an empty buffer, so only the emoji is inserted. The popup's
     * backspace follows the same rules as the voice popup's.
     */
    private void allemoji() {

        popup.setSizeForSoftKeyboard();
        popup.setBackgroundDrawable(null);
        popup.setSize(mainlayout.getWidth(), mainlayout.getHeight());
        popup.showAtBottom();
        popup.setOnEmojiconClickedListener(new EmojiconGridView.OnEmojiconClickedListener() {
            @Override
            public void onEmojiconClicked(Emojicon emojicon) {
                if (emojicon != null) {
                    if (mVibrate) {
                        // vibrateOnChars and soundOnChars both ignore their argument.
                        vibrateOnChars((char) 1);
                    }
                    if (mSound) {
                        soundOnChars((char) 1);
                    }

                    if (!mPredictionOn)
                        mComposing = new StringBuilder();

                    getCurrentInputConnection().commitText(mComposing + emojicon.getEmoji(), 1);
                }
            }
        });
        popup.setOnEmojiconBackspaceClickedListener(new EmojiconsPopup.OnEmojiconBackspaceClickedListener() {
            @Override
            public void onEmojiconBackspaceClicked(View v) {

                try {
                    ExtractedText txt = getCurrentInputConnection().getExtractedText(new ExtractedTextRequest(), 0);
                    String msg = txt.text.toString();
                    final int length = msg.length();

                    if (!ispassword && lngCode == 1 && !isEmail) {
                        try {
                            if (length > 0) {
                                mInputView.setShifted(false);
                            } else {
                                mInputView.setShifted(true);
                            }
                        } catch (NullPointerException e) {
                            mInputView.setShifted(true);
                        } catch (Exception e) {
                            mInputView.setShifted(true);
                        }
                    }
                    if (!msg.equals("")) {
                        handleBackspace(Keyboard.KEYCODE_DELETE);
                    }
                } catch (NullPointerException e) {
                    handleBackspace(Keyboard.KEYCODE_DELETE);
                } catch (Exception e) {
                    handleBackspace(Keyboard.KEYCODE_DELETE);
                }
            }
        });
        popup.setOnSoftKeyboardOpenCloseListener(new EmojiconsPopup.OnSoftKeyboardOpenCloseListener() {


            @Override
            public void onKeyboardOpen(int keyBoardHeight) {

            }

            @Override
            public void onKeyboardClose() {

            }
        });
    }

    /**
     * Inserts a multi-character string from a key. The batch edit groups the commit of any
     * composing word and the new text into one editor update. Feedback plays even when there is no
     * connection.
     */
    @Override
    public void onText(CharSequence text) {

        InputConnection ic = getCurrentInputConnection();
        if (mVibrate) {
            vibrateOnChars((char) 1);
        }
        if (mSound) {
            soundOnChars((char) 1);
        }

        if (ic == null) return;
        ic.beginBatchEdit();
        commitTyped(ic);
        ic.commitText(text, 1);
        ic.endBatchEdit();
        updateShiftKeyState(getCurrentInputEditorInfo());
    }

    /**
     * Framework variant used at input start and finish. It shows or hides the standard candidates
     * area through setCandidatesViewShown rather than the strip.
     */
    private void updateCandidates() {
        try {
            if (!mCompletionOn) {
                if (mComposing.length() > 0) {
                    setCandidatesViewShown(true);
                    suggestions = new ArrayList<>();
                    if (mPredictions != null && mPredictions.size() > 0) {
                        for (int i = 0; i < mPredictions.size(); i++) {
                            suggestions.add(mPredictions.get(i));
                        }
                    } else {
                        suggestions.add(mComposing.toString());
                    }
                    setSuggestions(suggestions, mWordChoices, true, true);
                } else {
                    setCandidatesViewShown(false);
                    setSuggestions(null, null, false, false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns predictions off and reports whether they had been on.
     */
    public boolean turnOffPredictionsIfNeeded() {
        if (mPredictionOn) {
            mPredictionOn = false;
            return true;
        }
        return false;
    }

    public void enablePredictions(boolean enablePredictions) {
        mPredictionOn = enablePredictions;
    }

    /**
     * Used by handleEnter's letter branches. It pushes mComposing as composing text, asks the
     * dictionary for completions of its lowercase form, and passes each one through
     * StringUtil_uni.normalizeWordCasePreserve with the typed word. setSuggestions only toggles
     * the framework candidates view, so the strip is not refreshed here.
     */
    private void updatePredictions() {
        InputConnection ic = getCurrentInputConnection();
        ic.setComposingText(mComposing, 1);
        String predictMe = mComposing.toString().toLowerCase();
        suggestions = mDictionary.complete(predictMe);

        for (int i = 0; i < suggestions.size(); i++) {
            suggestions.set(i, StringUtil_uni.normalizeWordCasePreserve(mComposing.toString(), suggestions.get(i)));
        }

        setSuggestions(suggestions, null, true, true);

    }

    /**
     * Logs its arguments and shows the framework candidates view when the list is non-empty; the
     * list itself is not displayed here.
     */
    public void setSuggestions(List<String> completions, String[][] wordChoices, boolean completionOn, boolean typedWordValid) {
        System.out.println("completions>> " + completions);
        System.out.println("wordChoices>> " + wordChoices);
        System.out.println("completions>> " + completionOn);
        System.out.println("typedWordValid>> " + typedWordValid);
        if (completions != null && completions.size() > 0) {
            setCandidatesViewShown(true);
        } else {
            setCandidatesViewShown(false);
        }
    }

    /**
     * Builds the strip list with the typed word first and dictionary completions after it, then
     * shows it through setSugestions. Entry 0 is therefore what a word-ending key commits through
     * commitTyped. For example, typing "Hel" queries the dictionary with "hel"; entry 0 comes from
     * the typed word and the completions follow.
     */
    private void updatPredictions() {
        suggestions = new ArrayList<>();
        InputConnection ic = getCurrentInputConnection();
        ic.setComposingText(mComposing, 1);
        String predictMe = mComposing.toString().toLowerCase();
        suggestions.add(predictMe);
        suggestions.addAll(mDictionary.complete(predictMe));

        for (int i = 0; i < suggestions.size(); i++) {
            if (i == 0) {
                suggestions.set(i, StringUtil_uni.normalizeWordCasePreserve(mComposing.toString(), mComposing.toString()));
            } else {
                suggestions.set(i, StringUtil_uni.normalizeWordCasePreserve(mComposing.toString(), suggestions.get(i)));
            }
        }


        setSugestions(suggestions, null, true, true);

    }

    /**
     * Fills the strip. A new Suggestion_Adapter is built for each list with the theme's background
     * and text colour, after the previous adapter's list has been cleared. Password and email
     * fields keep the strip hidden. A null or empty list hides it and brings the top buttons back.
     */
    public void setSugestions(List<String> completions, String[][] wordChoices, boolean completionOn, boolean typedWordValid) {

        System.out.println("completions>> " + completions);
        System.out.println("wordChoices>> " + wordChoices);
        System.out.println("completions>> " + completionOn);
        System.out.println("typedWordValid>> " + typedWordValid);
        if (completions != null && completions.size() > 0) {
            if (ispassword || isEmail) {

                hideCondidateView();
            } else {

                showCandidateView();
                if (adapter != null) adapter.clear();
                adapter = new SoftKeyboard_uni.Suggestion_Adapter(completions, this, background, textcolor);
                try {
                    list_suggestion.setAdapter(adapter);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            try {
                hideCondidateView();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * The strip and the top button row take turns: hiding the strip shows the buttons. INVISIBLE
     * keeps the hidden view's layout space.
     */
    private void hideCondidateView() {
        try {
            if (list_suggestion != null) {
                list_suggestion.setVisibility(View.INVISIBLE);
                buttontop.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showCandidateView() {
        try {
            if (list_suggestion != null) {
                list_suggestion.setVisibility(View.VISIBLE);
                buttontop.setVisibility(View.INVISIBLE);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Deletes one character. With predictions on, a composing word of two or more characters
     * shrinks in place and the strip refreshes; a one-character word is replaced by empty text and
     * composing ends; with nothing composed, a DEL key event deletes from the editor. With
     * predictions off the letters are already in the field, so a DEL event is sent and mComposing
     * is trimmed to stay in step. For example, composing "cat" becomes "ca" with new completions.
     */
    private void handleBackspace(int keycode) {

        // lstpresstime is updated on every call, so presses at 1000, 1050 and 1100 ms play
        // feedback only for the first.
        long t = System.currentTimeMillis();

        // Skip feedback for fast repeated presses
        if (t-lstpresstime > 80) {

            if (mVibrate) {
                vibrateOnChars((char) keycode);
            }
            if (mSound) {
                soundOnChars((char) keycode);
            }
        }
        int lenth = mComposing.length();
        if (mPredictionOn) {
            if (lenth > 1) {

                if (!isEmail) {
                    showCandidateView();
                } else {
                    hideCondidateView();
                }
                mComposing.delete(lenth - 1, lenth);
                updatPredictions();
            } else if (lenth > 0) {
                mComposing.setLength(0);
                hideCondidateView();
                // Committing empty text replaces the one-character composing region, which removes
                // it from the field.
                getCurrentInputConnection().commitText("", 0);
                updatCandidates();
            } else {
                keyDownUp(KeyEvent.KEYCODE_DEL);
            }
        } else {
            if (lenth > 1) {
                mComposing.delete(lenth - 1, lenth);
            } else {
                mComposing.setLength(0);
            }
            keyDownUp(KeyEvent.KEYCODE_DEL);
        }
        if (!isEmail) {
            updateShiftKeyState(getCurrentInputEditorInfo());
        }
        lstpresstime = System.currentTimeMillis();
    }

    /**
     * Moves between paired layouts: the lower and C variants of each letter family, and the two
     * pages of each symbol set, with keyPad in keypad fields. On mEngKeyboard, a press while
     * EngShift is set only clears the shift; otherwise it opens the C layout, or its email variant
     * in email fields. Urdu shift sets urShift, so the next character returns to mUrduKeyboard;
     * the email Urdu pair toggles without it.
     */
    private void handleShift(int keycode) {
        if (mVibrate) {
            vibrateOnChars((char) keycode);
        }
        if (mSound) {
            soundOnChars((char) keycode);
        }
        if (mInputView == null) {
            return;
        }

        LatinKeyboard_uni currentKeyboard = mInputView.getKeyboard();
        if (currentKeyboard == mEngKeyboard) {
            if (EngShift) {
                mInputView.setKeyboard(mEngKeyboard);
                mInputView.setShifted(false);
                mCapsLock = false;
                EngShift = false;
            } else {
                if (isEmail) {
                    mInputView.setKeyboard(mEngKeyboardCEmail);
                } else {
                    mInputView.setKeyboard(mEngKeyboardC);
                }


                mCapsLock = false;
            }
        } else if (currentKeyboard == mEngKeyboardC) {
            mInputView.setKeyboard(mEngKeyboard);
            mCapsLock = false;
        } else if (currentKeyboard == enSymbolsKeyboard) {
            if (isSymble) {
                mInputView.setKeyboard(keyPad);
            } else {
                mInputView.setKeyboard(enSymbolsCKeyboard);
            }
        } else if ((currentKeyboard == mEngKeyboardEmail)) {
            if (EngShift) {
                mInputView.setKeyboard(mEngKeyboardEmail);
                mInputView.setShifted(false);
                mCapsLock = false;
                EngShift = false;
            } else {

                mInputView.setKeyboard(mEngKeyboardCEmail);

                mCapsLock = false;
            }
        } else if (currentKeyboard == mEngKeyboardCEmail) {
            mInputView.setKeyboard(mEngKeyboardEmail);
            mCapsLock = false;
        } else if (currentKeyboard == enSymbolsKeyboardEmail) {
            if (isSymble) {
                mInputView.setKeyboard(keyPad);
            } else {
                mInputView.setKeyboard(enSymbolsCKeyboardEmail);
            }
        } else if (currentKeyboard == enSymbolsCKeyboard) {
            if (isSymble) {
                mInputView.setKeyboard(keyPad);
            } else {
                mInputView.setKeyboard(enSymbolsKeyboard);
            }
        } else if (currentKeyboard == urSymbolsKeyboard) {

            if (isSymble) {

                mInputView.setKeyboard(keyPad);
            } else {
                mInputView.setKeyboard(urSymbolsCKeyboard);

            }
        } else if (currentKeyboard == urSymbolsCKeyboard) {
            if (isSymble) {

                mInputView.setKeyboard(keyPad);
            } else {
                mInputView.setKeyboard(urSymbolsKeyboard);

            }
        } else if (currentKeyboard == mUrduKeyboard) {
            mInputView.setKeyboard(mUrduKeyboardC);
            urShift = true;
        } else if (currentKeyboard == mUrduKeyboardC) {
            mInputView.setKeyboard(mUrduKeyboard);
            urShift = false;
        } else if (currentKeyboard == mUrduKeyboardEmail) {
            mInputView.setKeyboard(mUrduKeyboardCEmail);

        } else if (currentKeyboard == mUrduKeyboardCEmail) {
            mInputView.setKeyboard(mUrduKeyboardEmail);

        }
    }

    /**
     * Caps lock: the shift layout plus mCapsLock, which stops onKey from dropping back to lower
     * case after each capital.
     */
    private void handleEngShift(int keycode) {
        if (mVibrate) {
            vibrateOnChars((char) keycode);
        }
        if (mSound) {
            soundOnChars((char) keycode);
        }
        if (!isEmail) {
            mInputView.setKeyboard(mEngKeyboardShift);
            mCapsLock = true;
        } else {
            mInputView.setKeyboard(mEngKeyboardShiftEmail);
            mCapsLock = true;
        }

    }

    /**
     * Opens the Urdu C layout from the plain or email Urdu layout with urShift set, and from
     * assending_order without it, so in that last case the C layout stays up. The first check
     * stands outside the chain, and on mUrduKeyboard only that branch applies, because the chain
     * compares the keyboard read before the switch.
     */
    private void handleChange(int primaryCode) {
        if (mVibrate) {
            vibrateOnChars((char) primaryCode);
        }
        if (mSound) {
            soundOnChars((char) primaryCode);
        }
        if (mInputView == null) return;

        LatinKeyboard_uni currentKeyboard = mInputView.getKeyboard();

        if (currentKeyboard == mUrduKeyboard) {
            mInputView.setKeyboard(mUrduKeyboardC);
            urShift = true;
        }

        if (currentKeyboard == mUrduKeyboardEmail) {
            mInputView.setKeyboard(mUrduKeyboardCEmail);
            urShift = true;
        } else if (currentKeyboard == emojiKeyboard) {
            mInputView.setKeyboard(emojiKeyboard);
        } else if (currentKeyboard == assending_order) {
            if (isEmail) {
                mInputView.setKeyboard(mUrduKeyboardCEmail);
            } else {
                mInputView.setKeyboard(mUrduKeyboardC);
            }
            urShift = false;
        }
    }

    /**
     * dot_clicked and code record the last character for updateShiftKeyState's check for ". ".
     */
    Boolean dot_clicked = false;
    int code = 0;

    /**
     * Types one character. When the character is a space that ends a word with lngCode 1, it also
     * replaces that word with its transliteration or a font version. With predictions on, letters
     * and digits build the composing word and refresh the strip, and any other character commits
     * the word (its first suggestion if autocompletion is on) followed by the character. Keypad,
     * password and email fields commit directly. With predictions off every character is committed
     * at once, and mComposing only tracks the current word.
     */
    private void handleCharacter(int keycode) {

        // A space keeps the previous value so that ". " can be detected
        if(keycode == 46){
            dot_clicked=true;
        }else if (keycode != 32) {
            dot_clicked = false;
        }

        this.code = keycode;
        if (mVibrate) {
            vibrateOnChars((char) keycode);
        }
        if (mSound) {
            soundOnChars((char) keycode);
        }
        if (isInputViewShown()) {
            if (mInputView.isShifted()) {
                // Character.toUpperCase works on the code point and leaves non-letters unchanged.
                keycode = Character.toUpperCase(keycode);
            }
        }
        if (mPredictionOn) {
            try {
                // Keypad, password and email fields bypass composing and commit each character
                // directly.
                if (!isSymble && !isEmail && !ispassword) {
                    if (mComposing.length() > 0) {
                        if (isEmail) {
                            hideCondidateView();
                        } else {
                            showCandidateView();
                        }
                    } else {
                        hideCondidateView();
                    }
                    if (isAlphabet(keycode)) {
                        mComposing.append((char) keycode);
                        try {
                            updatPredictions();
                        }
                        catch (NullPointerException e){
                            e.printStackTrace();
                        }
                    } else {
                        if (mAutoCompletionOn) {
                            // After updatPredictions, suggestion 0 is the typed word, so
                            // autocompletion commits that form and then the character.
                            commitTyped(getCurrentInputConnection(), 0);
                            commitTextAsIs(keycode);

                        } else {

                            // prediction keeps the word, so that a following space can
                            // transliterate it.
                            prediction=String.valueOf(mComposing);
                            getCurrentInputConnection().commitText(mComposing, 1);
                            commitTextAsIs(keycode);
                        }
                    }
                } else {
                    commitTextAsIs(keycode);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Example: "s", "a", "l" and then a space leave mComposing and prediction at "sal",
            // which the step below may replace.
            if (isAlphabet(keycode)) {
                mComposing.append((char) keycode);
            }
            if (!isAlphabet(keycode) && keycode != ' ') {
                commitTextAsIs(keycode);
                mComposing = new StringBuilder();
                prediction="";
            } else {
                commitTextAsIs(keycode);
                prediction=String.valueOf(mComposing);
            }
        }
        // Runs only for a space after a non-empty word, with lngCode 1, in a field that is neither
        // keypad nor email.
        if (!TextUtils.isEmpty(prediction) && !isSymble && !isEmail && keycode == 32 && lngCode == 1) {
            // A password never goes to the transliteration lookups.
            if (translate_checkbox.isChecked() && !ispassword) {
                // Online, loadRequest replaces the word later, when the response arrives. Offline,
                // the local cache is used.
                if (isNetworkAvailable()) {
                    loadRequest(prediction);
                    prediction = "";
                } else {
                    if (!prediction.toLowerCase().equals("") && !prediction.toLowerCase().equals(null)) {
                        try {
                            ExtractedText text = getCurrentInputConnection().getExtractedText(new ExtractedTextRequest(), 0);
                            String data = text.text.toString();
                            // back is the text before the word's first occurrence; split treats
                            // prediction as a regular expression. The edits below assume the
                            // cursor sits right after the word and its space, which is why
                            // prediction.length() + 1 characters are deleted.
                            String kk[] = data.split(prediction);
                            String back = kk[0];
                            // isgmail fields with text before the word use the same
                            // delete-and-compose replacement as other fields. Only a word at the
                            // very start of the field takes the commit-then-delete route.
                            if(isgmail){
                                if(back != null && !back.isEmpty() || back.length()>0) {
                                    String fromDB = dataBaseAdapter.getTransliteration(prediction.toLowerCase());
                                    getCurrentInputConnection().deleteSurroundingText((prediction.length() + 1), 0);
                                    getCurrentInputConnection().setComposingText(fromDB + " ", 1);
                                }
                                else {
                                    // The replacement is committed with cursor position 0, which
                                    // leaves the cursor before it. The word and space before the
                                    // cursor are then deleted, and the selection moves past the
                                    // replacement. With "word " and replacement "R ", the field
                                    // becomes "word R " with the cursor at 5, then "R " with the
                                    // cursor at 0, then the cursor moves to 2.
                                    String fromDB = dataBaseAdapter.getTransliteration(prediction.toLowerCase());
                                    String replacement = fromDB + " ";
                                    InputConnection inputConnection = getCurrentInputConnection();
                                    inputConnection.commitText(replacement, 0);
                                    getCurrentInputConnection().deleteSurroundingText((prediction.length() + 1), 0);
                                    getCurrentInputConnection().finishComposingText();

                                    ExtractedTextRequest request = new ExtractedTextRequest();
                                    ExtractedText text2 = inputConnection.getExtractedText(request, 0);
                                    if (text2 == null || text2.text == null) {
                                        return;
                                    }
                                    inputConnection.setSelection(replacement.length(), replacement.length());
                                }
                            }
                            else {
                                // Other fields swap the word and space for the replacement as
                                // composing text; finishComposingText below commits it.
                                String fromDB = dataBaseAdapter.getTransliteration(prediction.toLowerCase());
                                getCurrentInputConnection().deleteSurroundingText((prediction.length() + 1), 0);
                                getCurrentInputConnection().setComposingText(fromDB + " ", 1);
                            }

                        } catch (NullPointerException e) {

                        } catch (ArrayIndexOutOfBoundsException e) {

                        }

                    }
                    getCurrentInputConnection().finishComposingText();
                }

            } else if (Constants.FONT > 0) {
                apply_font(prediction);
            }
            // Both word trackers reset so the next word starts empty.
            prediction = "";
            mComposing = new StringBuilder();

        }


        // Email fields keep their shift state unchanged.
        if (!isEmail) {
            updateShiftKeyState(getCurrentInputEditorInfo());
        }
    }

    /**
     * Sends the word to the transliteration service whose base URL is stored under
     * transliteration_url, with a built-in default. On a response it replaces the typed word and
     * its space the same way handleCharacter does offline, then caches the pair in
     * dataBaseAdapter. The response handler runs later on the main thread, so the replacement
     * assumes the cursor is still right after the word and its space.
     */
    public void loadRequest(final String word) {
        Log.d("Inputttt", word);
        RequestQueue requestQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
        StringBuilder urlBuilder = new StringBuilder(mSharedPreferences.getString("transliteration_url", "https://www.google.com/inputtools/request?ime=transliteration_en_fa&text="));
        try {
            // Percent-encodes the word; for example, a space becomes "+".
            urlBuilder.append(URLEncoder.encode(word, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String url = urlBuilder.toString();
        Log.d("Requeste URL", url);
        requestQueue.add(new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (!response.equals("")) {
                    Log.d("RRRRRRRRR", response);
                    try {
                        // The first candidate sits at element 1, then 0, then 1 of the nested
                        // arrays. Any other shape throws JSONException, and nothing is replaced.
                        JSONArray results = new JSONArray(response).getJSONArray(1).getJSONArray(0).getJSONArray(1);
                        mComposing = new StringBuilder();
                        Log.d("aaaaaaaaa", "" + results.getString(0));
                        ExtractedText text = getCurrentInputConnection().getExtractedText(new ExtractedTextRequest(), 0);
                        String data = text.text.toString();
                        String back = data.split(word)[0];
                        if (isgmail) {
                            if (back != null && !back.isEmpty() || back.length() > 0) {
                                getCurrentInputConnection().deleteSurroundingText((word.length() + 1), 0);
                                getCurrentInputConnection().setComposingText(results.getString(0) + " ", 1);
                                getCurrentInputConnection().finishComposingText();
                            } else {
                                InputConnection inputConnection = getCurrentInputConnection();
                                String replacement = results.getString(0) + " ";
                                inputConnection.commitText(replacement, 0);
                                getCurrentInputConnection().deleteSurroundingText((word.length() + 1), 0);
                                getCurrentInputConnection().finishComposingText();

                                ExtractedText text2 = inputConnection.getExtractedText(new ExtractedTextRequest(), 0);
                                if (text2 == null || text2.text == null) {
                                    return;
                                }
                                inputConnection.setSelection(replacement.length(), replacement.length());
                            }
                        } else {
                            getCurrentInputConnection().deleteSurroundingText((word.length() + 1), 0);
                            getCurrentInputConnection().setComposingText(results.getString(0) + " ", 1);
                            getCurrentInputConnection().finishComposingText();
                        }
                        // Stores the lowercase word with its first candidate, so later offline
                        // lookups can reuse it.
                        dataBaseAdapter.insertTransliteration(word.toLowerCase(), results.getString(0));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (NullPointerException e) {

                    } catch (ArrayIndexOutOfBoundsException e) {

                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("Volley", "onErrorResponse: " + error);
            }
        }));
    }

    /**
     * Rewrites the word using the map Fonts_text.font_name[Constants.FONT]. Each lowercase
     * character found in the map is replaced by its mapped string, other characters are kept in
     * lower case, and a space is appended. The word and its space are then swapped for the result
     * in the editor, as in transliteration. For example, "Hi" with only h mapped to X gives "Xi ".
     */
    private void apply_font(String predictedString) {
        try {
            // enterClicked pads the word with a space on both sides before mapping.
            if (enterClicked) {
                predictedString = " " + predictedString + " ";
            }

            StringBuilder builder = new StringBuilder();
            for (int j = 0; j < predictedString.length(); j++) {
                String chars = String.valueOf(predictedString.toLowerCase().charAt(j));

                if (Fonts_text.font_name[Constants.FONT].containsKey(chars)) {
                    builder.append(Fonts_text.font_name[Constants.FONT].get(chars));
                } else {
                    builder.append(predictedString.toLowerCase().charAt(j));
                }
            }

            builder.append(" ");
            ExtractedText text = getCurrentInputConnection().getExtractedText(new ExtractedTextRequest(), 0);
            String data = text.text.toString();
            String kk[] = data.split(predictedString);
            String back = kk[0];
            if(isgmail){
                if(back != null && !back.isEmpty() || back.length()>0) {
                    getCurrentInputConnection().deleteSurroundingText((predictedString.length() + 1), 0);
                    InputConnection inputConnection = getCurrentInputConnection();
                    inputConnection.setComposingText(builder.toString(), 1);
                    inputConnection.finishComposingText();
                }else {
                    InputConnection inputConnection = getCurrentInputConnection();
                    inputConnection.commitText(builder.toString(), 0);
                    getCurrentInputConnection().deleteSurroundingText((predictedString.length() + 1), 0);
                    getCurrentInputConnection().finishComposingText();

                    ExtractedTextRequest request = new ExtractedTextRequest();
                    ExtractedText text1 = inputConnection.getExtractedText(request, 0);
                    if (text1 == null || text1.text == null) {
                        return;
                    }
                    inputConnection.setSelection(builder.length(), builder.length());
                }
            }
            else {
                getCurrentInputConnection().deleteSurroundingText((predictedString.length() + 1), 0);
                getCurrentInputConnection().setComposingText(builder.toString(), 1);
            }
        } catch (NullPointerException e) {

        } catch (ArrayIndexOutOfBoundsException e) {

        }

        // Runs even after a caught exception, committing any composing text left in the editor.
        getCurrentInputConnection().finishComposingText();

    }

    /**
     * Static entry point for the font picker. It clears the composing word, marks fonts as needing
     * application, and points mCurKeyboard at the language's plain layout, calling setfont for
     * English. It then saves Constants.Unlocked and rebuilds arrayList with one preview row per
     * font. Row 0 reads "Default", and each other row spells "hello" through that font's map.
     */
    public static void apply_Fonts(Context c) {
        SoftKeyboard_uni.mComposing.setLength(0);
        Constants.fonted = true;
        Constants.fonted_apply = true;

        if (lngCode == 0) {
            mCurKeyboard = mUrduKeyboard;

        } else {
            mCurKeyboard = mEngKeyboard;

            mCurKeyboard.setfont();

        }

        save_User_To_Shared_Prefs();

        if (arrayList.size() > 0) {
            arrayList.clear();
        }


        for (int i = 0; i < Fonts_text.font_name.length; i++) {
            StringBuilder stringBuilder = new StringBuilder();

            if (i == 0) {
                stringBuilder.append("Default");
            } else {
                for (int j = 0; j < 5; j++) {

                    String chars = String.valueOf("hello".charAt(j)).toLowerCase();
                    stringBuilder.append(Fonts_text.font_name[i].get(chars));
                }
            }


            Model_fonts model_fonts = new Model_fonts();

            model_fonts.setfont_selected(stringBuilder.toString());

            if (i == Constants.FONT) {
                model_fonts.setBoolean_selected(true);
            } else {
                model_fonts.setBoolean_selected(false);
            }
            arrayList.add(model_fonts);
        }

        loadPreferences(c);


    }

    /**
     * Stores Constants.Unlocked as JSON under "Unlocked" through My_Shared, using the static
     * mycontext set in onCreate.
     */
    public static void save_User_To_Shared_Prefs() {

        Gson gson = new Gson();
        String json = gson.toJson(Constants.Unlocked);
        My_Shared.getInstance().saveStringToPreferences("Unlocked", json, mycontext);
    }

    /**
     * Character.toChars turns a code point into one char or a surrogate pair, so characters beyond
     * the 16-bit range are committed whole; 10 becomes a newline.
     */
    private void commitTextAsIs(int keycode) {
        getCurrentInputConnection().commitText(String.valueOf(Character.toChars(keycode)), 1);
    }

    /**
     * Plays the standard key click at half volume; the argument is not used.
     */
    private void soundOnChars(char primaryCode) {
        AudioManager amanager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        amanager.playSoundEffect(AudioManager.FX_KEY_CLICK, 0.5f);
    }

    /**
     * A 70 ms pulse, using VibrationEffect on API 26 and above and the older duration call below
     * that.
     */
    private void vibrateOnChars(char primaryCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(70, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(70);

        }
    }

    /**
     * Commits the composing word, then hides the keyboard and closes the view's popups.
     */
    private void handleClose() {
        commitTyped(getCurrentInputConnection());
        requestHideSelf(0);
        mInputView.closing();
    }

    /**
     * Shows the English layout, or the English email layout, and persists language 1. The argument
     * is not read and no feedback plays here, so callers that want feedback play it first. With no
     * input view nothing changes, not even the stored language.
     */
    private void enableEnglish(int keycode) {
        if (mInputView == null) {
            return;
        }

        if (!isEmail) {
            mInputView.setKeyboard(mEngKeyboard);
            setLanguageCode(1);
            lngCode = 1;
        } else {
            mInputView.setKeyboard(mEngKeyboardEmail);
            setLanguageCode(1);
            lngCode = 1;
        }
        urShift = false;
    }

    /**
     * Like enableEnglish for language 0, except that it plays the feedback itself, before the view
     * check.
     */
    private void enableUrdu(int keycode) {
        if (mVibrate) {
            vibrateOnChars((char) keycode);
        }
        if (mSound) {
            soundOnChars((char) keycode);
        }
        if (mInputView == null) {
            return;
        }

        if (!isEmail) {
            mInputView.setKeyboard(mUrduKeyboard);
            setLanguageCode(0);
            lngCode = 0;
        } else {
            mInputView.setKeyboard(mUrduKeyboardEmail);
            setLanguageCode(0);
            lngCode = 0;
        }


    }

    /**
     * From any Urdu symbol page it returns to the Urdu letter layout for the field. From anything
     * else it opens urSymbolsKeyboard unshifted, or keyPad in keypad fields.
     */
    private void handleModeChange(int keycode) {
        if (mVibrate) {
            vibrateOnChars((char) keycode);
        }
        if (mSound) {
            soundOnChars((char) keycode);
        }
        if (mInputView == null) {
            return;
        }
        LatinKeyboard_uni current = mInputView.getKeyboard();
        LatinKeyboard_uni temp = null;

        if (current == urSymbolsKeyboard
                || current == urSymbolsCKeyboard
                || current == ursymbols) {
            if (!isEmail)
                temp = mUrduKeyboard;
            else
                temp = mUrduKeyboardEmail;
        } else {
            if (isSymble) {
                temp = keyPad;
            } else {
                temp = urSymbolsKeyboard;
            }
        }
        if (temp == urSymbolsKeyboard) temp.setShifted(false);
        mInputView.setKeyboard(temp);
        if (urShift) urShift = false;
    }

    /**
     * Opens the English symbol page, or keyPad in keypad fields.
     */
    private void handleEngSymbols(int keycode) {
        if (mVibrate) {
            vibrateOnChars((char) keycode);
        }
        if (mSound) {
            soundOnChars((char) keycode);
        }
        if (mInputView == null) {
            return;
        }

        mInputView.getKeyboard();

        if (isSymble) {

            mInputView.setKeyboard(keyPad);
        } else {
            mInputView.setKeyboard(enSymbolsKeyboard);
        }

    }


    /**
     * Opens the ursymbols page, or keyPad in keypad fields.
     */
    private void handleUrduSymbols(int keycode) {
        if (mVibrate) {
            vibrateOnChars((char) keycode);
        }
        if (mSound) {
            soundOnChars((char) keycode);
        }
        if (mInputView == null) {
            return;
        }

        mInputView.getKeyboard();

        if (isSymble) {

            mInputView.setKeyboard(keyPad);
        } else {
            mInputView.setKeyboard(ursymbols);
        }

    }

    /**
     * Switches to the emoji key layout, unlike allemoji, which opens a popup.
     */
    private void handleEmoji(int keycode) {
        if (mVibrate) {
            vibrateOnChars((char) keycode);
        }
        if (mSound) {
            soundOnChars((char) keycode);
        }
        if (mInputView == null) {
            return;
        }

        mInputView.getKeyboard();

        mInputView.setKeyboard(emojiKeyboard);

    }

    /**
     * Reached from both KEYCODE_ASSENDING and KEYCODE_SMEMOJI; handleChange leads from this layout
     * to the Urdu C layout.
     */
    private void handleAssending() {

        if (mInputView == null) {
            return;
        }

        mInputView.getKeyboard();

        mInputView.setKeyboard(assending_order);

    }



    /**
     * commit() writes synchronously, so the next onStartInputView rereads the new value; the write
     * also fires onSharedPreferenceChanged.
     */
    public void setLanguageCode(int code) {
        editor = mSharedPreferences.edit();
        editor.putInt("INPUT_LANGUAGE", code);
        editor.commit();

    }


    /**
     * The (char) cast keeps the low 16 bits, so a negative custom code such as -5 becomes 0xFFFB
     * before the membership test.
     */
    public boolean isWordSeparator(int code) {
        return mWordSeparators.contains(String.valueOf((char) code));
    }

    public boolean isSpecialSeparator(int code) {
        return mSpecialSeparators.contains(String.valueOf((char) code));

    }

    public void pickDefaultCandidate() {
        pickSuggestionManually(0);
    }

    /**
     * When editor completions are active, the chosen one is committed through commitCompletion and
     * the strip is rebuilt. Otherwise the chosen strip entry is committed with a trailing space
     * through commitTyped; with nothing composed, commitTyped only hides the strip.
     */
    public void pickSuggestionManually(int index) {
        if (mCompletionOn && mCompletions != null && index >= 0
                && index < mCompletions.length) {
            CompletionInfo ci = mCompletions[index];

            System.out.println("ci ->->->> " + ci);
            getCurrentInputConnection().commitCompletion(ci);
            if (adapter != null) adapter.clear();
            adapter = new SoftKeyboard_uni.Suggestion_Adapter(suggestions, this, background, textcolor);
            list_suggestion.setAdapter(adapter);


            updateShiftKeyState(getCurrentInputEditorInfo());
            return;
        }
        if (mComposing.length() > 0) {
            System.out.println("index " + index);
            mAutoSpace = "ADD_SPACE";
            commitTyped(getCurrentInputConnection(), index);
        } else if (mComposing.length() == 0) {
            System.out.println("index " + index);
            mAutoSpace = "ADD_SPACE";
            commitTyped(getCurrentInputConnection(), index);
        }
    }

    /**
     * Replaces the composing region with the given text; null is ignored.
     */
    public void updateComposingTextFromUserCorrections(String corrections) {
        if (corrections != null) {
            getCurrentInputConnection().setComposingText(corrections, 1);
        }
    }

    /**
     * Picks the first completion, and only when editor completions are active.
     */
    @Override
    public void swipeRight() {
        if (mCompletionOn) {
            pickDefaultCandidate();
        }
    }

    @Override
    public void swipeLeft() {
        handleBackspace(Keyboard.KEYCODE_DELETE);
    }

    @Override
    public void swipeDown() {
        handleClose();
    }

    @Override
    public void swipeUp() {
    }

    /**
     * Key previews are turned off for function keys, space and enter, and otherwise follow
     * prefKeyPreview. onRelease turns them off again after each key.
     */
    @Override
    public void onPress(int primaryCode) {
        if (primaryCode == Keyboard.KEYCODE_SHIFT || primaryCode == Keyboard.KEYCODE_MODE_CHANGE
                || primaryCode == LatinKeyboardView_melsavik.KEYCODE_ENGLISH_SHIFT
                || primaryCode == LatinKeyboardView_melsavik.KEYCODE_ENGLISH_BACK
                || primaryCode == LatinKeyboardView_melsavik.KEYCODE_URDU
                || primaryCode == LatinKeyboardView_melsavik.KEYCODE_THEMES
                || primaryCode == LatinKeyboardView_melsavik.KEYCODE_ENGLISH || primaryCode == 10 || primaryCode == 32
                || primaryCode == LatinKeyboardView_melsavik.KEYCODE_CHANGE
                || primaryCode == LatinKeyboardView_melsavik.KEYCODE_ENGLISH_SYMBOLS
                || primaryCode == LatinKeyboardView_melsavik.KEYCODE_SETTING) {
            mInputView.setPreviewEnabled(false);
        } else {
            try {
                if (mPreview) {
                    mInputView.setPreviewEnabled(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onRelease(int primaryCode) {
        mInputView.setPreviewEnabled(false);
    }

    /**
     * A change to any key reloads every keyboard setting. loadPredictionPreferences then sets
     * mPredictionOn from the stored value, whatever the current field type.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences pref, String key) {
        loadPreferences(this);
        loadPreviewPreferences(pref);
        loadAutocompletionPreferences(pref);
        loadPredictionPreferences(pref);
    }

    /**
     * Reads mSharedPreferences, the object the change listener is registered on. Predictions
     * default to on, and turning them off hides the strip.
     */
    private void loadPredictionPreferences(SharedPreferences pref) {
        mPredictionOn = mSharedPreferences.getBoolean("prefPrediction",true);
        if (!mPredictionOn) {
            hideCondidateView();
        }
    }

    private void loadAutocompletionPreferences(SharedPreferences pref) {
        mAutoCompletionOn = mSharedPreferences.getBoolean("prefAutoComplate", false);
    }

    private void loadPreviewPreferences(SharedPreferences pref) {
        mPreview = mSharedPreferences.getBoolean("prefKeyPreview", true);
    }


    /**
     * Vibration defaults to off and key sound to on.
     */
    private static void loadPreferences(Context c) {
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(c);
        mVibrate = mSharedPreferences.getBoolean("prefVibrate", false);
        mSound = mSharedPreferences.getBoolean("prefSound", true);
    }

    /**
     * Called with the tapped row's position from Suggestion_Adapter. When editor completions are
     * active, the chosen one is committed first; the composing path then also runs and commits the
     * strip entry at that index plus a space. For example, rows ["hel","hello","help"] and a tap
     * on row 2 commit "help ".
     */
    public void settext(int index) {
        if (mCompletionOn && mCompletions != null && index >= 0
                && index < mCompletions.length) {
            CompletionInfo ci = mCompletions[index];
            System.out.println("ci ->->->> " + ci);
            getCurrentInputConnection().commitCompletion(ci);
            if (mCandidateView != null) {
                mCandidateView.clear();
            }
            updateShiftKeyState(getCurrentInputEditorInfo());
        }
        if (mComposing.length() > 0) {

            System.out.println("index " + index);
            mAutoSpace = "ADD_SPACE";
            commitTyped(getCurrentInputConnection(), index);
        } else if (mComposing.length() == 0) {
            System.out.println("index " + index);
            mAutoSpace = "ADD_SPACE";
            commitTyped(getCurrentInputConnection(), index);
        }
    }

  /**
   * Called from the settings and theme buttons when typingActivity.upp is set.
   */
  public void down_keyboard(){

  }

    /**
     * Shows suggestion words as horizontal rows in list_suggestion, coloured with the theme's text
     * colour, and a tap commits that row through settext. The adapter keeps the list it is given
     * rather than a copy, so clear() empties the caller's list too.
     */
    public class Suggestion_Adapter extends RecyclerView.Adapter {

        private List<String> mData;
        private Context context;
        Drawable color;
        private int txtcolor;

        public Suggestion_Adapter(List<String> data, Context c, Drawable drawable, int text_color) {
            this.mData = data;
            this.context = c;
            this.color = drawable;
            this.txtcolor = text_color;

        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_country, parent, false);
            return new DataViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof DataViewHolder) {
                DataViewHolder viewHolder = (DataViewHolder) holder;
                viewHolder.wordTxt.setTextColor(txtcolor);
                viewHolder.wordTxt.setText(mData.get(position));
            }
        }

        /**
         * The passed list is cleared before it is stored, so the adapter ends up empty, with the
         * new colours.
         */
        public void updateReceiptsList(List<String> data, Context c, Drawable drawable, int text_color) {
            data.clear();
            this.mData = data;
            this.context = c;
            this.color = drawable;
            this.txtcolor = text_color;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }

        public void add(List<String> data) {
            mData.addAll(data);
            notifyDataSetChanged();
        }

        public void clear() {
            mData.clear();
            notifyDataSetChanged();
        }

        public class DataViewHolder extends RecyclerView.ViewHolder {

            private TextView wordTxt;

            @SuppressLint("WrongConstant")
            public DataViewHolder(View itemView) {
                super(itemView);
                wordTxt =
                        itemView.findViewById(R.id.words);
                wordTxt.
                        setOnClickListener(new View.OnClickListener() {
                            private static final String EXTRA_COUNTRY = "Clicked";

                            @Override
                            public void onClick(View view) {
                                Sugession_clicked = true;
                                // getLayoutPosition is the row index in the strip, which matches
                                // the suggestion index used by commitTyped.
                                settext(getLayoutPosition());
                            }
                        });
            }
        }
    }



    /**
     * Ordered-broadcast receiver that collects the recognizer's preferred language and its
     * supported language list from the result extras. getResultExtras(true) returns an empty
     * bundle instead of null when none were set.
     */
    public class LanguageDetailsChecker extends BroadcastReceiver {
        private static final String TAG = "LanguageDetailsChecker";
        private List<String>  supportedLanguages = new ArrayList<>();
        private String languagePreference;

        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle results = getResultExtras(true);

            if (results.containsKey(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE)) {
                languagePreference = results.getString(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE);
            }
            if (results.containsKey(RecognizerIntent.EXTRA_SUPPORTED_LANGUAGES)) {
                supportedLanguages = results.getStringArrayList(RecognizerIntent.EXTRA_SUPPORTED_LANGUAGES);
            }

        }
    }

    }
