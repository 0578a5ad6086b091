package com.ralrinix.ui.error;

/**
 * Error thrown to indicate that an attempted action attempted to overwrite a duplicate key.
 */
public class DuplicateKeyException extends RuntimeException {}
