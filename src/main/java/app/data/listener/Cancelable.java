/*
 * Declares a one-method cancel contract and, through DEFAULT.getNoOp(), one shared Cancelable
 * whose cancel call does nothing.
 */
package app.data.listener;

public interface Cancelable {

    CancelableHolder DEFAULT = CancelableHolder.INSTANCE;

    void cancel();

    final class CancelableHolder {
        static final CancelableHolder INSTANCE = new CancelableHolder();
        private static final Cancelable NO_OP = new Cancelable() {
            @Override
            public void cancel() {
            }
        };

        /**
         * Private, so INSTANCE is the only holder ever created.
         */
        private CancelableHolder() {
        }

        public final Cancelable getNoOp() {
            return NO_OP;
        }
    }
}
