package com.videogo.universalimageloader.cache.disc.naming;

/** The fork's name for the library's MD5 file-name generator. */
public class Md5FileNameGenerator extends com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator {
}
