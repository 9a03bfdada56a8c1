/*
 * Turns each content change into a call to the host's k method with a fixed id and a freshly read
 * boolean. The two-argument constructor also sets mode and view, which the read needs; the
 * three-argument one sets only host and id.
 */
package unnamed;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;

// Observa mudanças em uma configuração do sistema e notifica uma instância de
// `io.flutter.view.b` quando há mudanças.

// O id passado ao callback de mudança é 2 para o modo 1 e 3 para os demais modos.
public final class AnimationSettingObserver extends ContentObserver {

    public final io.flutter.view.b host;
    public int mode;
    public io.flutter.view.b view;

    public final int observerId;

    public AnimationSettingObserver(io.flutter.view.b host, int mode) {
        this(
            host,
            mode == 1 ? 2 : 3,
            false
        );
        this.mode = mode;
        this.view = host;
    }

    public boolean isSettingEnabled() {
        // Modo 0: as animações de transição estão desligadas quando a escala é zero.
        if (this.mode == 0) {
            // An unset scale defaults to 1.0, which reads as false.
            return Settings.Global.getFloat(this.view.f, "transition_animation_scale", 1.0f) == 0F;
        }

        // Demais modos: inversão de cores de acessibilidade ligada.
        try {
            return Settings.Secure.getInt(this.view.f, "accessibility_display_inversion_enabled") == 1;
        } catch (Settings.SettingNotFoundException e) {
            return false;
        }
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        io.flutter.view.b view = this.host;
        // While the host's t flag is true, the change is dropped rather than queued.
        if (!view.t)
            view.k(this.observerId, this.isSettingEnabled());
    }

    @Override
    public void onChange(boolean selfChange) {
        this.onChange(selfChange, null);
    }


    public AnimationSettingObserver(
        final io.flutter.view.b host,
        final int observerId,
        final boolean b
    ) {
        // The no-argument Handler binds to the calling thread's looper, so change callbacks are
        // delivered on that thread.
        super((Handler)new Handler());
        this.host = host;
        this.observerId = observerId;
    }
}
