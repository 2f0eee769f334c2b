/*
 * Adds nothing to aw; ByteRequest delivers decoded response strings through it.
 */
package app.ads;

import com.google.android.gms.internal.ads.aw;

public final class StringCallback extends aw {
}
