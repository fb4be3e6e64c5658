// Stand-in for RongCloud IMLib's Message model. The app only passes it along; no message is ever
// received here.
package io.rong.imlib.model;

public class Message {
}
