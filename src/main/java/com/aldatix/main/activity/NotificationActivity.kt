/*
 * Forwards a notification tap without showing its own screen. A "body" extra is saved to globals
 * along with flag value 2. The activity then opens NewLoginActivity when it is the task root, or
 * brings MainActivity to the front otherwise, and finishes at once.
 */
package com.aldatix.main.activity

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.aldatix.shared.utils.Utils
import com.aldatix.start.NewLoginActivity

class NotificationActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (intent.hasExtra("body")) {
            Utils.saveToGlobals("openAfterNotification", 2)
            Utils.saveToGlobals("notificationMessage", intent.getStringExtra("body"))
        }
        // isTaskRoot is true when no other activity sits below this one in its task.
        if (isTaskRoot) {
            val intent = Intent(this, NewLoginActivity::class.java)
            startActivity(intent)
        } else {
            val intent = Intent(this, MainActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            startActivity(intent)
        }

        finish()
    }

}
