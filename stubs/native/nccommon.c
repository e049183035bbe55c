// Stand-in for the native library nccommon: a thin JNI layer that hands each native of
// northern.captain.seabattle.NativeBridge to the static method of the same name in
// northern.captain.nccommon.NativeStore (stubs/), which does the work. Plain C, any architecture.
#include <jni.h>

#define FN(ret, m) JNIEXPORT ret JNICALL Java_northern_captain_seabattle_NativeBridge_##m
#define CALL(T, name, sig, ...) jclass c; jmethodID id = find(env, &c, name, sig); \
    return id ? (*env)->CallStatic##T##Method(env, c, id, __VA_ARGS__) : 0;
#define VCALL(name, sig, ...) jclass c; jmethodID id = find(env, &c, name, sig); \
    if (id) (*env)->CallStaticVoidMethod(env, c, id, __VA_ARGS__);
#define S "Ljava/lang/String;"

// Looked up on each call, through the class loader of NativeBridge; a failed lookup leaves its
// Java exception pending.
static jmethodID find(JNIEnv *env, jclass *c, const char *name, const char *sig) {
    *c = (*env)->FindClass(env, "northern/captain/nccommon/NativeStore");
    return *c ? (*env)->GetStaticMethodID(env, *c, name, sig) : 0;
}

FN(jstring, a)(JNIEnv *env, jobject self, jobject ctx, jstring s1, jstring s2) { CALL(Object, "a", "(Landroid/content/Context;" S S ")" S, ctx, s1, s2) }
FN(jstring, b)(JNIEnv *env, jobject self, jstring s1, jstring s2) { CALL(Object, "b", "(" S S ")" S, s1, s2) }
FN(jstring, c)(JNIEnv *env, jobject self, jstring s) { CALL(Object, "c", "(" S ")" S, s) }
FN(void, d)(JNIEnv *env, jobject self, jstring s) { VCALL("d", "(" S ")V", s) }
FN(void, e)(JNIEnv *env, jobject self, jint k, jstring v, jboolean f) { VCALL("e", "(I" S "Z)V", k, v, f) }
FN(jstring, f)(JNIEnv *env, jobject self, jint k, jboolean f) { CALL(Object, "f", "(IZ)" S, k, f) }
FN(void, g)(JNIEnv *env, jobject self, jobject ctx) { VCALL("g", "(Landroid/content/Context;)V", ctx) }
FN(jint, h)(JNIEnv *env, jobject self) { jclass c; jmethodID id = find(env, &c, "h", "()I"); return id ? (*env)->CallStaticIntMethod(env, c, id) : 0; }
FN(jint, i)(JNIEnv *env, jobject self, jint n) { CALL(Int, "i", "(I)I", n) }
FN(jstring, i_1)(JNIEnv *env, jobject self, jint n) { CALL(Object, "i_", "(I)" S, n) }
FN(void, j)(JNIEnv *env, jobject self) { jclass c; jmethodID id = find(env, &c, "j", "()V"); if (id) (*env)->CallStaticVoidMethod(env, c, id); }
FN(jstring, k)(JNIEnv *env, jobject self, jint n) { CALL(Object, "k", "(I)" S, n) }
FN(void, l)(JNIEnv *env, jobject self, jint n, jint v, jstring s1, jstring s2, jstring s3) { VCALL("l", "(II" S S S ")V", n, v, s1, s2, s3) }
FN(void, m)(JNIEnv *env, jobject self, jint n, jint v, jstring s1, jstring s2, jstring s3) { VCALL("m", "(II" S S S ")V", n, v, s1, s2, s3) }
FN(jstring, n)(JNIEnv *env, jobject self, jint n) { CALL(Object, "n", "(I)" S, n) }
FN(void, o)(JNIEnv *env, jobject self, jint n) { VCALL("o", "(I)V", n) }
FN(void, p)(JNIEnv *env, jobject self, jint n) { VCALL("p", "(I)V", n) }
