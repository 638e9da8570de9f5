// Stand-in for the Verloop chat SDK's Verloop client (io.verloop:android-sdk is not served): it
// keeps its configuration and shows a plain chat screen of its own, the messages the user writes
// in this session under the user's name (no chat server answers here); logout forgets the user.
package io.verloop.sdk

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

class Verloop(private val context: Context, config: VerloopConfig) {
    private var config: VerloopConfig? = config
    private val messages = ArrayList<String>()

    /** Opens the chat for the configured user: the messages sent so far and a box for the next one. */
    fun showChat() {
        val user = config ?: return
        val list = TextView(context)
        list.text = messages.joinToString("\n")
        val input = EditText(context)
        input.hint = "Type your message"
        val screen = LinearLayout(context)
        screen.orientation = LinearLayout.VERTICAL
        screen.setPadding(48, 24, 48, 0)
        screen.addView(list)
        screen.addView(input)
        val dialog = AlertDialog.Builder(context).setTitle("Chat with us").setView(screen)
            .setPositiveButton("Send", null).setNegativeButton("Close", null).show()
        // Send keeps the chat open: the message joins the list and the box is cleared.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener {
            val text = input.text.toString().trim()
            if (text.isNotEmpty()) {
                messages.add((user.userName ?: "You") + ": " + text)
                list.text = messages.joinToString("\n")
                input.setText("")
            }
        }
    }

    /** Ends the user's chat session: the configuration and the messages are dropped. */
    fun logout() {
        config = null
        messages.clear()
    }
}
