// Stand-in for Firebase Cloud Messaging's RemoteMessage (com.google.firebase:firebase-messaging, see
// FirebaseMessagingService): the sender and the notification payload's body.
package com.google.firebase.messaging

class RemoteMessage(val from: String?, val notification: Notification?) {
    class Notification(val body: String?)
}
