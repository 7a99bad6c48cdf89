/*
 * Stand-in for the LiveChat in-app chat window (com.livechatinc.inappchat.ChatWindowView), a chat
 * service that can't be had here. It is a plain view: once set up and shown it displays a chat
 * window greeting the visitor by name, with the details the app passes, where the visitor's own
 * messages appear as sent; nothing reaches an agent. Close hides the window and tells the
 * listener, as the service's window does.
 */
package com.livechatinc.inappchat;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.livechatinc.inappchat.models.NewMessageModel;

public class ChatWindowView extends FrameLayout {

    /**
     * In this stub only onChatWindowVisibilityChanged is ever called; the LiveChat window also
     * uses the other three, to report incoming messages, start a file picker and pass tapped
     * links.
     */
    public interface ChatWindowEventsListener {
        void onChatWindowVisibilityChanged(boolean visible);

        void onNewMessage(NewMessageModel message, boolean windowVisible);

        void onStartFilePickerActivity(Intent intent, int requestCode);

        boolean handleUri(Uri uri);
    }

    private ChatWindowConfiguration configuration;
    private ChatWindowEventsListener listener;
    private boolean initialized = false;
    private TextView messages;

    public ChatWindowView(Context context) {
        super(context);
        setVisibility(GONE);
    }

    public ChatWindowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void setUpWindow(ChatWindowConfiguration configuration) {
        this.configuration = configuration;
    }

    public void setUpListener(ChatWindowEventsListener listener) {
        this.listener = listener;
    }

    /**
     * Builds the window from the configuration given to setUpWindow.
     */
    public void initialize() {
        if (configuration == null) {
            throw new IllegalStateException("setUpWindow must be called before initialize");
        }
        removeAllViews();
        Context context = getContext();

        LinearLayout window = new LinearLayout(context);
        window.setOrientation(LinearLayout.VERTICAL);
        window.setBackgroundColor(Color.WHITE);

        LinearLayout header = new LinearLayout(context);
        header.setOrientation(LinearLayout.HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        header.setBackgroundColor(Color.rgb(0x1A, 0x1A, 0x1A));
        header.setPadding(dp(12), dp(8), dp(8), dp(8));

        TextView title = new TextView(context);
        title.setText("Live Chat");
        title.setTextColor(Color.WHITE);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        header.addView(title, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        Button close = new Button(context);
        close.setText("Close");
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideChatWindow();
            }
        });
        header.addView(close);
        window.addView(header, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        ScrollView scroll = new ScrollView(context);
        messages = new TextView(context);
        messages.setTextColor(Color.rgb(0x22, 0x22, 0x22));
        messages.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        messages.setPadding(dp(12), dp(12), dp(12), dp(12));
        String name = configuration.getVisitorName();
        messages.setText("Hello" + (name == null || name.trim().isEmpty() ? "" : " " + name) + ", welcome to the chat.");
        if (configuration.getCustomVariables() != null) {
            for (java.util.Map.Entry<String, String> detail : configuration.getCustomVariables().entrySet()) {
                messages.append("\n" + detail.getKey() + detail.getValue());
            }
        }
        scroll.addView(messages);
        window.addView(scroll, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout inputRow = new LinearLayout(context);
        inputRow.setOrientation(LinearLayout.HORIZONTAL);
        inputRow.setPadding(dp(8), dp(8), dp(8), dp(8));
        final EditText input = new EditText(context);
        input.setHint("Type a message");
        inputRow.addView(input, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(context);
        send.setText("Send");
        send.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sent text is only appended to the local message view, so nothing leaves the
                // device in this stub, unlike the LiveChat window, which sends it to the chat
                // service.
                String text = input.getText().toString().trim();
                if (!text.isEmpty()) {
                    String author = configuration.getVisitorName();
                    messages.append("\n" + (author == null || author.trim().isEmpty() ? "You" : author) + ": " + text);
                    input.setText("");
                }
            }
        });
        inputRow.addView(send);
        window.addView(inputRow, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        addView(window, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        initialized = true;
    }

    public void showChatWindow() {
        setVisibility(VISIBLE);
        if (listener != null) {
            listener.onChatWindowVisibilityChanged(true);
        }
    }

    private void hideChatWindow() {
        setVisibility(GONE);
        if (listener != null) {
            listener.onChatWindowVisibilityChanged(false);
        }
    }

    /**
     * Result of a file picker the window started; the stand-in starts none, so it handles none.
     */
    public boolean onActivityResult_2(int requestCode, int resultCode, Intent data) {
        return false;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
