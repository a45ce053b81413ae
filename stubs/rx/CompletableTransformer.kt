package rx

/**
 * Stand-in for RxJava 1.1's Completable.CompletableTransformer (binary name rx.Completable$CompletableTransformer),
 * which the served rxlifecycle 0.6.1 (the lifecycle API the live rooms call) implements; RxJava 1.3, the one in the
 * build, names it Completable.Transformer. Written in Kotlin: javac drops a Java class of this binary name once it
 * reads rxlifecycle's classes, which name it as a member of rx.Completable.
 */
interface `Completable$CompletableTransformer` : rx.functions.Func1<rx.Completable, rx.Completable>
