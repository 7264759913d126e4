/* Stand-in for the billing SDK's native library, built as assets/qwec/libmegjb.so: it exports nothing. */
