/*
 * Adapts an ImagePicker to zzc: every call to a() returns a new ObjectWrapper around the same held
 * picker.
 */
package castmedia;

import com.google.android.gms.cast.framework.media.ImagePicker;
import com.google.android.gms.cast.framework.media.zzc;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;

/**
 * Exposes an ImagePicker wrapped in an IObjectWrapper.
 */
public final class ImagePickerWrapper extends zzc {

    public final ImagePicker picker;

    public ImagePickerWrapper(ImagePicker picker) {
        super();
        this.picker = picker;
    }

    @Override
    public final IObjectWrapper a() {
        return new ObjectWrapper(this.picker);
    }
}
