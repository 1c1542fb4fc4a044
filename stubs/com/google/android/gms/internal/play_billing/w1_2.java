// Stand-in for play-billing internals that WidgetUtils names.
package com.google.android.gms.internal.play_billing;

public class w1_2 {
}
