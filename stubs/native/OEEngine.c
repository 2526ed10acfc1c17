/*
 * Stand-in for the native C++ engine (not rebuilt here): implements every native method of
 * com.Lanberex.OEAndroid.JNI by printing one line, its name and arguments, to stdout. When the
 * environment names a file in OE_NATIVE_LOG, each line is appended there too, for tests to read.
 */
#include <jni.h>
#include <stdio.h>

#define FN(name) JNIEXPORT void JNICALL Java_com_Lanberex_OEAndroid_JNI_##name
#define S(v) const char *v##_c = (v) ? (*env)->GetStringUTFChars(env, v, NULL) : NULL
#define R(v) if (v) (*env)->ReleaseStringUTFChars(env, v, v##_c)
#include <stdlib.h>

static FILE *logfile(void)
{
	static FILE *f = NULL;
	if (!f && getenv("OE_NATIVE_LOG"))
		f = fopen(getenv("OE_NATIVE_LOG"), "a");
	return f;
}
#define OUT(...) do { printf(__VA_ARGS__); printf("\n"); fflush(stdout); \
	if (logfile()) { fprintf(logfile(), __VA_ARGS__); fprintf(logfile(), "\n"); fflush(logfile()); } } while (0)
#define NOARGS(name) FN(name)(JNIEnv *env, jclass cls) { OUT(#name); }

static void touch(const char *name, jint id, jfloat x, jfloat y) { OUT("%s %d %.1f %.1f", name, id, x, y); }
FN(EngineTouchAdd)(JNIEnv *env, jclass cls, jint id, jfloat x, jfloat y) { touch("EngineTouchAdd", id, x, y); }
FN(EngineTouchMove)(JNIEnv *env, jclass cls, jint id, jfloat x, jfloat y) { touch("EngineTouchMove", id, x, y); }
FN(EngineTouchRemove)(JNIEnv *env, jclass cls, jint id, jfloat x, jfloat y) { touch("EngineTouchRemove", id, x, y); }
NOARGS(EngineTouchHardwareBackPressed)
FN(AppResume)(JNIEnv *env, jclass cls, jboolean newRendererThread) { OUT("AppResume %s", newRendererThread ? "true" : "false"); }
NOARGS(AppPause)
NOARGS(AppCreateEngine)
NOARGS(AppCreateApplication)
NOARGS(EngineInit)
FN(EngineSetAPKPath)(JNIEnv *env, jclass cls, jstring a) { S(a); OUT("EngineSetAPKPath %s", a_c); R(a); }
FN(EngineSetVersionString)(JNIEnv *env, jclass cls, jstring a) { S(a); OUT("EngineSetVersionString %s", a_c); R(a); }
FN(EngineSetSaveDataPath)(JNIEnv *env, jclass cls, jstring a, jstring b)
{ S(a); S(b); OUT("EngineSetSaveDataPath %s %s", a_c, b_c); R(a); R(b); }
FN(EngineSetAssetManager)(JNIEnv *env, jclass cls, jobject a) { OUT("EngineSetAssetManager %s", a ? "set" : "null"); }
FN(EngineSetAppInfo)(JNIEnv *env, jclass cls, jstring a, jstring b, jstring c, jstring d, jstring e, jstring f, jint store)
{
	S(a); S(b); S(c); S(d); S(e); S(f);
	OUT("EngineSetAppInfo %s %s %s %s %s %s %d", a_c, b_c, c_c, d_c, e_c, f_c, store);
	R(a); R(b); R(c); R(d); R(e); R(f);
}
NOARGS(EngineRendererSurfaceCreated)
FN(EngineRendererSurfaceChanged)(JNIEnv *env, jclass cls, jint w, jint h) { OUT("EngineRendererSurfaceChanged %d %d", w, h); }
NOARGS(EngineRendererDrawFrame)
FN(EngineExpansionChangedState)(JNIEnv *env, jclass cls, jint state, jlong cur, jlong total)
{ OUT("EngineExpansionChangedState %d %lld %lld", state, (long long)cur, (long long)total); }
FN(EngineCommsSendEvent)(JNIEnv *env, jclass cls, jint a, jint b, jstring c, jstring d, jint e)
{ S(c); S(d); OUT("EngineCommsSendEvent %d %d %s %s %d", a, b, c_c, d_c, e); R(c); R(d); }
FN(EngineSocialSendEvent)(JNIEnv *env, jclass cls, jint a) { OUT("EngineSocialSendEvent %d", a); }
FN(EngineSocialPlayerChanged)(JNIEnv *env, jclass cls, jstring a, jstring b)
{ S(a); S(b); OUT("EngineSocialPlayerChanged %s %s", a_c, b_c); R(a); R(b); }
FN(EngineCloudSendEvent)(JNIEnv *env, jclass cls, jint a) { OUT("EngineCloudSendEvent %d", a); }
FN(EngineEmailSendResult)(JNIEnv *env, jclass cls, jint a) { OUT("EngineEmailSendResult %d", a); }
FN(EngineIAPSendEvent)(JNIEnv *env, jclass cls, jint a, jint b, jstring c)
{ S(c); OUT("EngineIAPSendEvent %d %d %s", a, b, c_c); R(c); }
FN(EngineIAPSetProductPortalData)(JNIEnv *env, jclass cls, jstring a, jstring b, jstring c, jstring d, jstring e)
{
	S(a); S(b); S(c); S(d); S(e);
	OUT("EngineIAPSetProductPortalData %s|%s|%s|%s|%s", a_c, b_c, c_c, d_c, e_c);
	R(a); R(b); R(c); R(d); R(e);
}
FN(EngineSetExpansionFilePaths)(JNIEnv *env, jclass cls, jstring a, jstring b)
{ S(a); S(b); OUT("EngineSetExpansionFilePaths %s %s", a_c, b_c); R(a); R(b); }
FN(EngineSaveImageToPhotosResult)(JNIEnv *env, jclass cls, jint a) { OUT("EngineSaveImageToPhotosResult %d", a); }
NOARGS(EnginePermissionRequestFinished)
