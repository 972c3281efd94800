/*
 * A chat input bar that switches between a text field and a hold-to-talk button, and opens either
 * an attachment panel (ChatInputAddView) or an emoji panel in place of the soft keyboard. Three
 * flags, addPanelVisible, emojiPanelVisible and keyboardVisible, record which mode is on. The show
 * and hide helpers keep these flags, the toggle icons and the view visibilities in step. Several
 * fields and methods are package-private, so helper objects built with this view (the touch, text,
 * backspace and panel-show handlers) can reach them. Sent text and emoji-panel opening are
 * reported to a ChatInputListener. Activity results must be forwarded through handleActivityResult
 * so that the attachment panel receives them.
 */
package com.midatro.llwimclient.android.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midatro.llwimclient.R;
import com.midatro.llwimclient.android.listener.chat.input.ChatInputListener;
import com.midatro.llwimclient.android.util.StringUtils;
import com.rockerhieu.emojicon.EmojiconEditText;
import com.rockerhieu.emojicon.emoji.Emojicon;
import com.rockerhieu.emojicon.view.EmojiconView;

public class ChatInputView extends RelativeLayout implements View.OnClickListener, View.OnTouchListener {

	static final String TAG = ChatInputView.class.getSimpleName();
	Context context;
	ChatInputAddView addPanel;
	EmojiconView emojiPanel;
	EmojiconEditText inputEditText;
	TextView emojiButton;
	VoiceRecorder voiceRecorder;
	ChatInputListener listener;
	private InputMethodManager inputMethodManager;
	private RelativeLayout addLayout;
	private TextView addButton;
	private RelativeLayout emojiLayout;
	private TextView sendButton;
	private TextView recordButton;
	private ImageView switchButton;
	private LinearLayout coverLayout;
	/**
	 * Both flags are cleared by hideAddPanel and hideEmojiPanel; onAddClicked and onEmojiClicked
	 * read them to pick the toggle icon.
	 */
	boolean addPanelVisible = false;
	boolean emojiPanelVisible = false;
	/**
	 * Tracks whether the text field is shown, not the soft keyboard: showTextInput sets it and
	 * hideTextInput clears it.
	 */
	private boolean keyboardVisible = false;
	float touchDownX = -1;
	float touchDownY = -1;
	float scrollOffset = 0;

	public ChatInputView(Context context) {
		super(context);
		setup(context);
	}

	public ChatInputView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setup(context);
	}

	public ChatInputView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setup(context);
	}

	/**
	 * The layout must be added as a child before bindViews, because findViewById only searches
	 * this view's children.
	 */
	private void setup(Context context) {
		this.context = context;
		inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		View chatInputView = View.inflate(context, R.layout.view_chat_input, null);
		addView(chatInputView);
		bindViews(context);
	}

	@SuppressLint("ClickableViewAccessibility")
	private void bindViews(Context context) {
		addLayout = (RelativeLayout) findViewById(R.id.rl_chat_add);
		addButton = (TextView) findViewById(R.id.tv_chat_add);
		emojiLayout = (RelativeLayout) findViewById(R.id.rl_chat_emoji);
		emojiButton = (TextView) findViewById(R.id.tv_chat_emoji);
		recordButton = (TextView) findViewById(R.id.tv_recording);
		switchButton = (ImageView) findViewById(R.id.iv_switch_txt);
		inputEditText = (EmojiconEditText) findViewById(R.id.et_chat_input);
		coverLayout = (LinearLayout) findViewById(R.id.ll_cover_layout);
		addPanel = (ChatInputAddView) findViewById(R.id.chat_add_layout);
		emojiPanel = (EmojiconView) findViewById(R.id.chat_emoji_layout);
		sendButton = (TextView) findViewById(R.id.tv_send_message);
		addLayout.setOnClickListener(this);
		emojiLayout.setOnClickListener(this);
		recordButton.setOnClickListener(this);
		// Touch handling for hold-to-talk is delegated to RecordTouchListener, which is handed
		// this view.
		recordButton.setOnTouchListener(new RecordTouchListener(this));
		switchButton.setOnClickListener(this);
		inputEditText.setOnTouchListener(this);
		sendButton.setOnClickListener(this);

		// 初始化
		ChatInputAddCallback callback = new AddCallbackAdapter(this);
		// Results from the attachment panel reach this view through AddCallbackAdapter.
		addPanel.setCallback(callback);
		inputEditText.setFocusable(true);
		InputTextWatcher watcher = new InputTextWatcher(this);
		inputEditText.addTextChangedListener(watcher);
		BackspaceListener backspaceListener = new BackspaceListener(this);
		// One BackspaceListener instance handles both backspace taps and emoji taps from the emoji
		// panel.
		emojiPanel.setmOnEmojiconBackspaceClickedListener(backspaceListener);
		emojiPanel.setmOnEmojiconClickedListener(backspaceListener);
	}

	@Override
	public void onClick(View v) {
		// Ids other than these four, including the record button's, do nothing here.
		int id = v.getId();
		if (id == R.id.rl_chat_add) {
			onAddClicked();
		} else if (id == R.id.rl_chat_emoji) {
			onEmojiClicked();
		} else if (id == R.id.iv_switch_txt) {
			toggleVoiceInput();
		} else if (id == R.id.tv_send_message) {
			sendMessage();
		}
	}

	/**
	 * The icon is set from the flag's current value, so a hidden panel gets the checked icon. The
	 * panel itself is shown 100 ms later, after the keyboard hide request. The view must be
	 * attached to a window, because getHandler() is null otherwise.
	 */
	private void onAddClicked() {
		showTextInput();
		hideEmojiPanel();
		hideKeyboard();

		if (!addPanelVisible) {
			addButton.setBackgroundResource(R.drawable.chat_add_checked);
		} else {
			addButton.setBackgroundResource(R.drawable.chat_add_normal);
		}

		// 延时显示添加面板
		getHandler().postDelayed(new ShowAddPanelTask(this), 100);

	}

	/**
	 * The listener is told first, then the other panel and the keyboard are hidden. The emoji
	 * panel is shown 100 ms later, with the same attachment requirement as onAddClicked.
	 */
	private void onEmojiClicked() {
		if (listener != null) {
			listener.onEmojiPanelOpened();
		}

		hideAddPanel();
		showTextInput();
		hideKeyboard();

		if (!emojiPanelVisible) {
			emojiButton.setBackgroundResource(R.drawable.chat_emoticon_checked);
		} else {
			emojiButton.setBackgroundResource(R.drawable.chat_emoticon);
		}
		getHandler().postDelayed(new ShowEmojiPanelTask(this), 100);
	}

	/**
	 * The three hint setters only change the record button's label; callers choose when each
	 * applies.
	 */
	final void showReleaseToSendHint() {
		recordButton.setText("松开发送");
	}

	final void showPressToSpeakHint() {
		recordButton.setText("按住说话");
	}

	final void showCancelSendHint() {
		recordButton.setText("松开取消发送");
	}

	/**
	 * Example: in text mode (keyboardVisible true), a tap hides the emoji panel, the text field
	 * and the keyboard, leaving voice mode; the next tap restores the field and asks for the
	 * keyboard.
	 */
	private void toggleVoiceInput() {
		if (addPanelVisible) {
			hideAddPanel();
		}
		if (!keyboardVisible) {
			showTextInput();
			showKeyboard();
		} else {
			if (emojiPanelVisible) {
				hideEmojiPanel();
			}
			hideTextInput();
			hideKeyboard();
		}
	}

	/**
	 * Sends whatever the field holds, even an empty string, then clears the field.
	 */
	private void sendMessage() {
		if (listener != null) {
			listener.onSendText(inputEditText.getText().toString());
		}
		inputEditText.setText(null);
	}

	public void hideAddPanel() {
		addPanel.setVisibility(View.GONE);
		addButton.setBackgroundResource(R.drawable.chat_add_normal);
		addPanelVisible = false;
	}

	public void hideEmojiPanel() {
		emojiPanel.setVisibility(View.GONE);
		emojiButton.setBackgroundResource(R.drawable.chat_emoticon);
		emojiPanelVisible = false;
	}

	/**
	 * The switch icon becomes the speech icon, so the next tap on it leads back to voice input.
	 */
	private void showTextInput() {
		keyboardVisible = true;
		inputEditText.setVisibility(View.VISIBLE);
		coverLayout.setVisibility(View.VISIBLE);
		switchButton.setImageResource(R.drawable.add_friend_validating_speech);
		inputEditText.requestFocus();
	}

	private void hideTextInput() {
		keyboardVisible = false;
		inputEditText.setVisibility(View.INVISIBLE);
		coverLayout.setVisibility(View.GONE);
		switchButton.setImageResource(R.drawable.add_friend_validating_keyboard);
	}

	public void insertText(String username) {
		if (!keyboardVisible) {
			showTextInput();
		}
		String existText = inputEditText.getText().toString();
		if (StringUtils.isEmpty(existText) || !existText.contains(username.trim())) {
			inputEditText.setText(username + existText + " ");
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (inputMethodManager.showSoftInput(v, 2)) {
			hideAddPanel();
			hideEmojiPanel();
		}
		return false;
	}

	private boolean hideKeyboard() {
		return inputMethodManager.hideSoftInputFromWindow(this.inputEditText.getWindowToken(), 0);
	}

	private boolean showKeyboard() {
		return inputMethodManager.showSoftInput(this.inputEditText, 2);
	}

	/**
	 * The send button and the switch button share one slot, and these two methods keep exactly one
	 * of them visible.
	 */
	final void showSendButton() {
		sendButton.setVisibility(View.VISIBLE);
		switchButton.setVisibility(View.GONE);
	}

	final void showSwitchButton() {
		sendButton.setVisibility(View.GONE);
		switchButton.setVisibility(View.VISIBLE);
	}

	/**
	 * Replaces the current selection with the emoji, using min and max so a selection made
	 * backwards still works. Example: selection 5..2 replaces chars 2 to 5. With no cursor (start
	 * < 0), the emoji is appended instead.
	 */
	final void insertEmoji(EditText editText, Emojicon emojicon) {
		if (editText == null || emojicon == null) {
			return;
		}
		int start = editText.getSelectionStart();
		int end = editText.getSelectionEnd();
		if (start < 0) {
			editText.append(emojicon.getEmoji());
		} else {
			editText.getText().replace(Math.min(start, end), Math.max(start, end), emojicon.getEmoji(), 0,
					emojicon.getEmoji().length());
		}

	}

	/**
	 * Builds a key event from fixed values and dispatches it to the field, so the field's own key
	 * handling performs the deletion.
	 */
	private void sendBackspace(EditText editText) {
		KeyEvent event = new KeyEvent(0L, 0L, 0, 67, 0, 0, 0, 0, 6);
		editText.dispatchKeyEvent(event);
	}

	/**
	 * Unlike the click handlers, this leaves the text and voice mode unchanged.
	 */
	public void hideAllPanels() {
		if (addPanelVisible) {
			hideAddPanel();
		}
		if (emojiPanelVisible) {
			hideEmojiPanel();
		}
		hideKeyboard();
	}

	public void handleActivityResult(int requestCode, int resultCode, Intent data) {
		addPanel.handleActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 设置对外监听接口
	 */
	public void setChatInputViewListener(ChatInputListener listener) {
		this.listener = listener;
	}

}
