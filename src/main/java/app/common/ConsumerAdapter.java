/*
 * Lets a Kotlin function serve as an RxJava Consumer: each accepted value goes to the function
 * unchanged, its return value is dropped, and mode is only stored.
 */
package app.common;

import io.reactivex.functions.Consumer;
import kotlin.jvm.functions.Function1;

/**
 * Hands each value (a result, an error or a subscription, as the mode's caller wires it) to the
 * wrapped function.
 */
public final class ConsumerAdapter implements Consumer<Object> {
    public final int mode;
    public final Function1 function;

    public ConsumerAdapter(int mode, Function1 function) {
        this.mode = mode;
        this.function = function;
    }

    @Override
    public void accept(Object value) {
        function.invoke(value);
    }
}
