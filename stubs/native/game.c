/*
 * Stand-in for the native game, library "game" (the game itself is not rebuilt here).
 * It gives the Java side the game data of the file that the system property "game.data"
 * names, and prints each callback the game would receive on Java's System.out.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

static char *platformInfo = NULL;

static void say(JNIEnv *env, const char *fmt, ...) {
	char line[8192];
	va_list ap;
	va_start(ap, fmt);
	vsnprintf(line, sizeof line, fmt, ap);
	va_end(ap);
	jclass sys = (*env)->FindClass(env, "java/lang/System");
	jobject out = (*env)->GetStaticObjectField(env, sys,
			(*env)->GetStaticFieldID(env, sys, "out", "Ljava/io/PrintStream;"));
	jmethodID println = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, out), "println", "(Ljava/lang/String;)V");
	(*env)->CallVoidMethod(env, out, println, (*env)->NewStringUTF(env, line));
}

/* A Java string as a malloc'd C string; free it after use. */
static char *text(JNIEnv *env, jstring s) {
	if (s == NULL) return strdup("null");
	const char *utf = (*env)->GetStringUTFChars(env, s, NULL);
	char *copy = strdup(utf);
	(*env)->ReleaseStringUTFChars(env, s, utf);
	return copy;
}

static jstring gameData(JNIEnv *env) {
	jclass sys = (*env)->FindClass(env, "java/lang/System");
	jmethodID getProperty = (*env)->GetStaticMethodID(env, sys, "getProperty", "(Ljava/lang/String;)Ljava/lang/String;");
	jstring name = (*env)->CallStaticObjectMethod(env, sys, getProperty, (*env)->NewStringUTF(env, "game.data"));
	if (name == NULL) return (*env)->NewStringUTF(env, "");
	char *path = text(env, name);
	FILE *f = fopen(path, "rb");
	free(path);
	if (f == NULL) return (*env)->NewStringUTF(env, "");
	fseek(f, 0, SEEK_END);
	long size = ftell(f);
	fseek(f, 0, SEEK_SET);
	char *data = calloc(size + 1, 1);
	size_t got = fread(data, 1, size, f);
	data[got] = 0;
	fclose(f);
	jstring json = (*env)->NewStringUTF(env, data);
	free(data);
	return json;
}

/* The pay gateway's address (PAY_NOTIFY_URI of the game data) followed by suffix. */
static jstring payAddress(JNIEnv *env, const char *suffix) {
	jclass cls = (*env)->FindClass(env, "org/json/JSONObject");
	jobject obj = (*env)->NewObject(env, cls, (*env)->GetMethodID(env, cls, "<init>", "(Ljava/lang/String;)V"), gameData(env));
	if ((*env)->ExceptionCheck(env)) return NULL;
	jmethodID getString = (*env)->GetMethodID(env, cls, "getString", "(Ljava/lang/String;)Ljava/lang/String;");
	jstring uri = (*env)->CallObjectMethod(env, obj, getString, (*env)->NewStringUTF(env, "PAY_NOTIFY_URI"));
	if ((*env)->ExceptionCheck(env)) return NULL;
	char *base = text(env, uri);
	char *url = malloc(strlen(base) + strlen(suffix) + 1);
	strcpy(url, base);
	strcat(url, suffix);
	jstring result = (*env)->NewStringUTF(env, url);
	free(base);
	free(url);
	return result;
}

JNIEXPORT jint JNICALL Java_com_zenranex_PlatformHandler_SetPlatformInfo(JNIEnv *env, jclass cls, jstring json) {
	free(platformInfo);
	platformInfo = text(env, json);
	say(env, "SetPlatformInfo %s", platformInfo);
	return 0;
}

JNIEXPORT jstring JNICALL Java_com_zenranex_PlatformHandler_getGameData(JNIEnv *env, jclass cls) {
	return gameData(env);
}

JNIEXPORT jint JNICALL Java_com_zenranex_PlatformHandler_LoginPlatformResultCB(JNIEnv *env, jclass cls, jstring json) {
	char *s = text(env, json);
	say(env, "LoginPlatformResultCB %s", s);
	free(s);
	return 0;
}

JNIEXPORT void JNICALL Java_com_zenranex_PlatformHandler_PayResultCB(JNIEnv *env, jclass cls, jstring order, jstring productId, jint success) {
	char *o = text(env, order), *p = text(env, productId);
	say(env, "PayResultCB %s %s %d", o, p, success);
	free(o);
	free(p);
}

JNIEXPORT void JNICALL Java_com_zenranex_PlatformHandler_checkPaySuccessDidFinish(JNIEnv *env, jclass cls, jstring json) {
	char *s = text(env, json);
	say(env, "checkPaySuccessDidFinish %s", s);
	free(s);
}

JNIEXPORT void JNICALL Java_com_zenranex_PlatformHandler_updateMyLocation(JNIEnv *env, jclass cls, jdouble lat, jdouble lon, jint state) {
	say(env, "updateMyLocation %f %f %d", lat, lon, state);
}

JNIEXPORT void JNICALL Java_com_zenranex_PlatformHandler_showUserInfo(JNIEnv *env, jclass cls, jint index) {
	say(env, "showUserInfo %d", index);
}

/* The pay page: the gateway's address with the order as a query parameter. */
JNIEXPORT jstring JNICALL Java_com_zenranex_PlatformHandler_getZenranexPayUrl(JNIEnv *env, jclass cls, jstring order, jstring payUrl) {
	char *o = text(env, order), *p = text(env, payUrl);
	char *url = malloc(strlen(o) + strlen(p) + 8);
	sprintf(url, "%s%corder=%s", p, strchr(p, '?') ? '&' : '?', o);
	jstring result = (*env)->NewStringUTF(env, url);
	free(o);
	free(p);
	free(url);
	return result;
}

/* Where the pay page returns to when paid */
JNIEXPORT jstring JNICALL Java_com_zenranex_PlatformHandler_getZenranexPayCheckUrl1(JNIEnv *env, jclass cls) {
	return payAddress(env, "/paid");
}

/* Where the pay page returns to when not paid */
JNIEXPORT jstring JNICALL Java_com_zenranex_PlatformHandler_getZenranexPayCheckUrl2(JNIEnv *env, jclass cls) {
	return payAddress(env, "/unpaid");
}
