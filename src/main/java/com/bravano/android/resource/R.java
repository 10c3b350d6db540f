package com.bravano.android.resource;

public final class R {
    private R() {
    }

    public static final class color {
        private color() {
        }

        public static final int rs_color_000000_a10 = 0x7f04010b;
        /**
         * 0, 0, 0, 0.3
         */
        public static final int rs_color_000000_a30 = 0x7f04010c;
        /**
         * 11, 30, 62
         */
        public static final int rs_color_0B1E3E = 0x7f04010d;
        /**
         * 12, 132, 227
         */
        public static final int rs_color_0C84E3 = 0x7f04010e;
        /**
         * 29, 37, 50
         */
        public static final int rs_color_1D2532 = 0x7f04010f;
        /**
         * 31, 31, 31
         */
        public static final int rs_color_1F1F1F = 0x7f040110;
        /**
         * 45，45，53
         */
        public static final int rs_color_2D2D35 = 0x7f040111;
        /**
         * 45, 58, 83
         */
        public static final int rs_color_2D3A53 = 0x7f040112;
        public static final int rs_color_4293FE = 0x7f040113;
        public static final int rs_color_474747 = 0x7f040114;
        /**
         * 0, 0, 0, 0.4
         */
        public static final int rs_color_66000000 = 0x7f040115;
        public static final int rs_color_666666 = 0x7f040116;
        public static final int rs_color_707070 = 0x7f040117;
        public static final int rs_color_73000000 = 0x7f040118;
        /**
         * 117, 117, 117
         */
        public static final int rs_color_757575 = 0x7f040119;
        /**
         * 126, 126, 126
         */
        public static final int rs_color_7E7E7E = 0x7f04011a;
        /**
         * 0, 0, 0, 0.5
         */
        public static final int rs_color_80000000 = 0x7f04011b;
        /**
         * 128, 74, 0
         */
        public static final int rs_color_804A00 = 0x7f04011c;
        public static final int rs_color_818085 = 0x7f04011d;
        public static final int rs_color_867E8B = 0x7f04011e;
        /**
         * 136, 136, 136
         */
        public static final int rs_color_888888 = 0x7f04011f;
        public static final int rs_color_8FF79453 = 0x7f040120;
        /**
         * 149, 149, 149
         */
        public static final int rs_color_959595 = 0x7f040121;
        public static final int rs_color_973BEB = 0x7f040122;
        public static final int rs_color_989898 = 0x7f040123;
        /**
         * 157, 157, 157
         */
        public static final int rs_color_9D9D9D = 0x7f040124;
        public static final int rs_color_A040DA = 0x7f040125;
        public static final int rs_color_BBBBBB = 0x7f040126;
        /**
         * 190, 190, 190
         */
        public static final int rs_color_BEBEBE = 0x7f040127;
        /**
         * 196, 196, 196
         */
        public static final int rs_color_C4C4C4 = 0x7f040128;
        /**
         * 204, 204, 204
         */
        public static final int rs_color_CCCCCC = 0x7f040129;
        public static final int rs_color_CFE6465C = 0x7f04012a;
        public static final int rs_color_E13C31 = 0x7f04012b;
        /**
         * 225, 225, 225
         */
        public static final int rs_color_E1E1E1 = 0x7f04012c;
        public static final int rs_color_E24057_05 = 0x7f04012d;
        public static final int rs_color_E32F48 = 0x7f04012e;
        public static final int rs_color_E32F48_80 = 0x7f04012f;
        public static final int rs_color_E3E2E7 = 0x7f040130;
        public static final int rs_color_E54B4B = 0x7f040131;
        public static final int rs_color_E6465C = 0x7f040132;
        /**
         * 230, 230, 230
         */
        public static final int rs_color_E6E6E6 = 0x7f040133;
        /**
         * 234, 234, 234
         */
        public static final int rs_color_EAEAEA = 0x7f040134;
        /**
         * 238, 238, 238
         */
        public static final int rs_color_EEEEEE = 0x7f040135;
        public static final int rs_color_EF8F50 = 0x7f040136;
        public static final int rs_color_EF8F50_a40 = 0x7f040137;
        public static final int rs_color_F46E53 = 0x7f040138;
        public static final int rs_color_F4F4F4 = 0x7f040139;
        public static final int rs_color_F4F5F7 = 0x7f04013a;
        public static final int rs_color_F52121 = 0x7f04013b;
        public static final int rs_color_F65865 = 0x7f04013c;
        public static final int rs_color_F6F8FA = 0x7f04013d;
        public static final int rs_color_F79453 = 0x7f04013e;
        /**
         * 247，247，247
         */
        public static final int rs_color_F7F7F7 = 0x7f04013f;
        public static final int rs_color_FA7B54 = 0x7f040140;
        public static final int rs_color_FAFAFA = 0x7f040141;
        public static final int rs_color_FF2626 = 0x7f040142;
        public static final int rs_color_FF7777 = 0x7f040143;
        public static final int rs_color_FF9907 = 0x7f040144;
        public static final int rs_color_FFA800 = 0x7f040145;
        public static final int rs_color_FFB100 = 0x7f040146;
        public static final int rs_color_FFBF00 = 0x7f040147;
        public static final int rs_color_FFFFFF = 0x7f040148;
        /**
         * 255, 255, 255, 0.1
         */
        public static final int rs_color_FFFFFF_a10 = 0x7f040149;
        public static final int rs_color_bf000000 = 0x7f04014a;
        public static final int rs_color_bf888888 = 0x7f04014b;
        public static final int rs_color_black = 0x7f04014c;
        public static final int rs_color_f3f4f7 = 0x7f04014d;
        public static final int rs_color_f79453 = 0x7f04014e;
        public static final int rs_color_ff9b04 = 0x7f04014f;
        public static final int rs_color_white_90 = 0x7f040150;
    }

    public static final class dimen {
        private dimen() {
        }

        public static final int abplay_h = 0x7f050051;
        public static final int activity_horizontal_margin = 0x7f050053;
        public static final int activity_vertical_margin = 0x7f050054;
        public static final int back_width = 0x7f050056;
        public static final int bottom_nanvigate_width = 0x7f050057;
        public static final int button_magin_top = 0x7f050058;
        public static final int day_text_wh = 0x7f050064;
        public static final int dp_0 = 0x7f050098;
        public static final int dp_0_1 = 0x7f050099;
        public static final int dp_0_5 = 0x7f05009a;
        public static final int dp_1 = 0x7f05009b;
        public static final int dp_10 = 0x7f05009c;
        public static final int dp_100 = 0x7f05009d;
        public static final int dp_101 = 0x7f05009e;
        public static final int dp_102 = 0x7f05009f;
        public static final int dp_103 = 0x7f0500a0;
        public static final int dp_104 = 0x7f0500a1;
        public static final int dp_105 = 0x7f0500a2;
        public static final int dp_106 = 0x7f0500a3;
        public static final int dp_107 = 0x7f0500a4;
        public static final int dp_108 = 0x7f0500a5;
        public static final int dp_109 = 0x7f0500a6;
        public static final int dp_11 = 0x7f0500a7;
        public static final int dp_110 = 0x7f0500a8;
        public static final int dp_111 = 0x7f0500a9;
        public static final int dp_112 = 0x7f0500aa;
        public static final int dp_113 = 0x7f0500ab;
        public static final int dp_114 = 0x7f0500ac;
        public static final int dp_115 = 0x7f0500ad;
        public static final int dp_116 = 0x7f0500ae;
        public static final int dp_117 = 0x7f0500af;
        public static final int dp_118 = 0x7f0500b0;
        public static final int dp_119 = 0x7f0500b1;
        public static final int dp_12 = 0x7f0500b2;
        public static final int dp_120 = 0x7f0500b3;
        public static final int dp_121 = 0x7f0500b4;
        public static final int dp_122 = 0x7f0500b5;
        public static final int dp_123 = 0x7f0500b6;
        public static final int dp_124 = 0x7f0500b7;
        public static final int dp_125 = 0x7f0500b8;
        public static final int dp_126 = 0x7f0500b9;
        public static final int dp_127 = 0x7f0500ba;
        public static final int dp_128 = 0x7f0500bb;
        public static final int dp_129 = 0x7f0500bc;
        public static final int dp_13 = 0x7f0500bd;
        public static final int dp_130 = 0x7f0500be;
        public static final int dp_131 = 0x7f0500bf;
        public static final int dp_132 = 0x7f0500c0;
        public static final int dp_133 = 0x7f0500c1;
        public static final int dp_134 = 0x7f0500c2;
        public static final int dp_135 = 0x7f0500c3;
        public static final int dp_136 = 0x7f0500c4;
        public static final int dp_137 = 0x7f0500c5;
        public static final int dp_138 = 0x7f0500c6;
        public static final int dp_139 = 0x7f0500c7;
        public static final int dp_14 = 0x7f0500c8;
        public static final int dp_140 = 0x7f0500c9;
        public static final int dp_141 = 0x7f0500ca;
        public static final int dp_142 = 0x7f0500cb;
        public static final int dp_143 = 0x7f0500cc;
        public static final int dp_144 = 0x7f0500cd;
        public static final int dp_145 = 0x7f0500ce;
        public static final int dp_146 = 0x7f0500cf;
        public static final int dp_147 = 0x7f0500d0;
        public static final int dp_148 = 0x7f0500d1;
        public static final int dp_149 = 0x7f0500d2;
        public static final int dp_15 = 0x7f0500d3;
        public static final int dp_150 = 0x7f0500d4;
        public static final int dp_151 = 0x7f0500d5;
        public static final int dp_152 = 0x7f0500d6;
        public static final int dp_153 = 0x7f0500d7;
        public static final int dp_154 = 0x7f0500d8;
        public static final int dp_155 = 0x7f0500d9;
        public static final int dp_156 = 0x7f0500da;
        public static final int dp_157 = 0x7f0500db;
        public static final int dp_158 = 0x7f0500dc;
        public static final int dp_159 = 0x7f0500dd;
        public static final int dp_16 = 0x7f0500de;
        public static final int dp_160 = 0x7f0500df;
        public static final int dp_161 = 0x7f0500e0;
        public static final int dp_162 = 0x7f0500e1;
        public static final int dp_163 = 0x7f0500e2;
        public static final int dp_164 = 0x7f0500e3;
        public static final int dp_165 = 0x7f0500e4;
        public static final int dp_166 = 0x7f0500e5;
        public static final int dp_167 = 0x7f0500e6;
        public static final int dp_168 = 0x7f0500e7;
        public static final int dp_169 = 0x7f0500e8;
        public static final int dp_17 = 0x7f0500e9;
        public static final int dp_170 = 0x7f0500ea;
        public static final int dp_171 = 0x7f0500eb;
        public static final int dp_172 = 0x7f0500ec;
        public static final int dp_173 = 0x7f0500ed;
        public static final int dp_174 = 0x7f0500ee;
        public static final int dp_175 = 0x7f0500ef;
        public static final int dp_176 = 0x7f0500f0;
        public static final int dp_177 = 0x7f0500f1;
        public static final int dp_178 = 0x7f0500f2;
        public static final int dp_179 = 0x7f0500f3;
        public static final int dp_18 = 0x7f0500f4;
        public static final int dp_180 = 0x7f0500f5;
        public static final int dp_181 = 0x7f0500f6;
        public static final int dp_182 = 0x7f0500f7;
        public static final int dp_183 = 0x7f0500f8;
        public static final int dp_184 = 0x7f0500f9;
        public static final int dp_185 = 0x7f0500fa;
        public static final int dp_186 = 0x7f0500fb;
        public static final int dp_187 = 0x7f0500fc;
        public static final int dp_188 = 0x7f0500fd;
        public static final int dp_189 = 0x7f0500fe;
        public static final int dp_19 = 0x7f0500ff;
        public static final int dp_190 = 0x7f050100;
        public static final int dp_191 = 0x7f050101;
        public static final int dp_192 = 0x7f050102;
        public static final int dp_193 = 0x7f050103;
        public static final int dp_194 = 0x7f050104;
        public static final int dp_195 = 0x7f050105;
        public static final int dp_196 = 0x7f050106;
        public static final int dp_197 = 0x7f050107;
        public static final int dp_198 = 0x7f050108;
        public static final int dp_199 = 0x7f050109;
        public static final int dp_1_5 = 0x7f05010a;
        public static final int dp_2 = 0x7f05010b;
        public static final int dp_20 = 0x7f05010c;
        public static final int dp_200 = 0x7f05010d;
        public static final int dp_201 = 0x7f05010e;
        public static final int dp_202 = 0x7f05010f;
        public static final int dp_203 = 0x7f050110;
        public static final int dp_204 = 0x7f050111;
        public static final int dp_205 = 0x7f050112;
        public static final int dp_206 = 0x7f050113;
        public static final int dp_207 = 0x7f050114;
        public static final int dp_208 = 0x7f050115;
        public static final int dp_209 = 0x7f050116;
        public static final int dp_21 = 0x7f050117;
        public static final int dp_210 = 0x7f050118;
        public static final int dp_211 = 0x7f050119;
        public static final int dp_212 = 0x7f05011a;
        public static final int dp_213 = 0x7f05011b;
        public static final int dp_214 = 0x7f05011c;
        public static final int dp_215 = 0x7f05011d;
        public static final int dp_216 = 0x7f05011e;
        public static final int dp_217 = 0x7f05011f;
        public static final int dp_218 = 0x7f050120;
        public static final int dp_219 = 0x7f050121;
        public static final int dp_22 = 0x7f050122;
        public static final int dp_220 = 0x7f050123;
        public static final int dp_221 = 0x7f050124;
        public static final int dp_222 = 0x7f050125;
        public static final int dp_223 = 0x7f050126;
        public static final int dp_224 = 0x7f050127;
        public static final int dp_225 = 0x7f050128;
        public static final int dp_226 = 0x7f050129;
        public static final int dp_227 = 0x7f05012a;
        public static final int dp_228 = 0x7f05012b;
        public static final int dp_229 = 0x7f05012c;
        public static final int dp_23 = 0x7f05012d;
        public static final int dp_230 = 0x7f05012e;
        public static final int dp_231 = 0x7f05012f;
        public static final int dp_232 = 0x7f050130;
        public static final int dp_233 = 0x7f050131;
        public static final int dp_234 = 0x7f050132;
        public static final int dp_235 = 0x7f050133;
        public static final int dp_236 = 0x7f050134;
        public static final int dp_237 = 0x7f050135;
        public static final int dp_238 = 0x7f050136;
        public static final int dp_239 = 0x7f050137;
        public static final int dp_24 = 0x7f050138;
        public static final int dp_240 = 0x7f050139;
        public static final int dp_241 = 0x7f05013a;
        public static final int dp_242 = 0x7f05013b;
        public static final int dp_243 = 0x7f05013c;
        public static final int dp_244 = 0x7f05013d;
        public static final int dp_245 = 0x7f05013e;
        public static final int dp_246 = 0x7f05013f;
        public static final int dp_247 = 0x7f050140;
        public static final int dp_248 = 0x7f050141;
        public static final int dp_249 = 0x7f050142;
        public static final int dp_25 = 0x7f050143;
        public static final int dp_250 = 0x7f050144;
        public static final int dp_251 = 0x7f050145;
        public static final int dp_252 = 0x7f050146;
        public static final int dp_253 = 0x7f050147;
        public static final int dp_254 = 0x7f050148;
        public static final int dp_255 = 0x7f050149;
        public static final int dp_256 = 0x7f05014a;
        public static final int dp_257 = 0x7f05014b;
        public static final int dp_258 = 0x7f05014c;
        public static final int dp_259 = 0x7f05014d;
        public static final int dp_26 = 0x7f05014e;
        public static final int dp_260 = 0x7f05014f;
        public static final int dp_261 = 0x7f050150;
        public static final int dp_262 = 0x7f050151;
        public static final int dp_263 = 0x7f050152;
        public static final int dp_264 = 0x7f050153;
        public static final int dp_265 = 0x7f050154;
        public static final int dp_266 = 0x7f050155;
        public static final int dp_267 = 0x7f050156;
        public static final int dp_268 = 0x7f050157;
        public static final int dp_269 = 0x7f050158;
        public static final int dp_27 = 0x7f050159;
        public static final int dp_270 = 0x7f05015a;
        public static final int dp_271 = 0x7f05015b;
        public static final int dp_272 = 0x7f05015c;
        public static final int dp_273 = 0x7f05015d;
        public static final int dp_274 = 0x7f05015e;
        public static final int dp_275 = 0x7f05015f;
        public static final int dp_276 = 0x7f050160;
        public static final int dp_277 = 0x7f050161;
        public static final int dp_278 = 0x7f050162;
        public static final int dp_279 = 0x7f050163;
        public static final int dp_28 = 0x7f050164;
        public static final int dp_280 = 0x7f050165;
        public static final int dp_281 = 0x7f050166;
        public static final int dp_282 = 0x7f050167;
        public static final int dp_283 = 0x7f050168;
        public static final int dp_284 = 0x7f050169;
        public static final int dp_285 = 0x7f05016a;
        public static final int dp_286 = 0x7f05016b;
        public static final int dp_287 = 0x7f05016c;
        public static final int dp_288 = 0x7f05016d;
        public static final int dp_289 = 0x7f05016e;
        public static final int dp_29 = 0x7f05016f;
        public static final int dp_290 = 0x7f050170;
        public static final int dp_291 = 0x7f050171;
        public static final int dp_292 = 0x7f050172;
        public static final int dp_293 = 0x7f050173;
        public static final int dp_294 = 0x7f050174;
        public static final int dp_295 = 0x7f050175;
        public static final int dp_296 = 0x7f050176;
        public static final int dp_297 = 0x7f050177;
        public static final int dp_298 = 0x7f050178;
        public static final int dp_299 = 0x7f050179;
        public static final int dp_2_5 = 0x7f05017a;
        public static final int dp_3 = 0x7f05017b;
        public static final int dp_30 = 0x7f05017c;
        public static final int dp_300 = 0x7f05017d;
        public static final int dp_301 = 0x7f05017e;
        public static final int dp_302 = 0x7f05017f;
        public static final int dp_303 = 0x7f050180;
        public static final int dp_304 = 0x7f050181;
        public static final int dp_305 = 0x7f050182;
        public static final int dp_306 = 0x7f050183;
        public static final int dp_307 = 0x7f050184;
        public static final int dp_308 = 0x7f050185;
        public static final int dp_309 = 0x7f050186;
        public static final int dp_31 = 0x7f050187;
        public static final int dp_310 = 0x7f050188;
        public static final int dp_311 = 0x7f050189;
        public static final int dp_312 = 0x7f05018a;
        public static final int dp_313 = 0x7f05018b;
        public static final int dp_314 = 0x7f05018c;
        public static final int dp_315 = 0x7f05018d;
        public static final int dp_316 = 0x7f05018e;
        public static final int dp_317 = 0x7f05018f;
        public static final int dp_318 = 0x7f050190;
        public static final int dp_319 = 0x7f050191;
        public static final int dp_32 = 0x7f050192;
        public static final int dp_320 = 0x7f050193;
        public static final int dp_321 = 0x7f050194;
        public static final int dp_322 = 0x7f050195;
        public static final int dp_323 = 0x7f050196;
        public static final int dp_324 = 0x7f050197;
        public static final int dp_325 = 0x7f050198;
        public static final int dp_326 = 0x7f050199;
        public static final int dp_327 = 0x7f05019a;
        public static final int dp_328 = 0x7f05019b;
        public static final int dp_329 = 0x7f05019c;
        public static final int dp_33 = 0x7f05019d;
        public static final int dp_330 = 0x7f05019e;
        public static final int dp_331 = 0x7f05019f;
        public static final int dp_332 = 0x7f0501a0;
        public static final int dp_333 = 0x7f0501a1;
        public static final int dp_334 = 0x7f0501a2;
        public static final int dp_335 = 0x7f0501a3;
        public static final int dp_336 = 0x7f0501a4;
        public static final int dp_337 = 0x7f0501a5;
        public static final int dp_338 = 0x7f0501a6;
        public static final int dp_339 = 0x7f0501a7;
        public static final int dp_34 = 0x7f0501a8;
        public static final int dp_340 = 0x7f0501a9;
        public static final int dp_341 = 0x7f0501aa;
        public static final int dp_342 = 0x7f0501ab;
        public static final int dp_343 = 0x7f0501ac;
        public static final int dp_344 = 0x7f0501ad;
        public static final int dp_345 = 0x7f0501ae;
        public static final int dp_346 = 0x7f0501af;
        public static final int dp_347 = 0x7f0501b0;
        public static final int dp_348 = 0x7f0501b1;
        public static final int dp_349 = 0x7f0501b2;
        public static final int dp_35 = 0x7f0501b3;
        public static final int dp_350 = 0x7f0501b4;
        public static final int dp_351 = 0x7f0501b5;
        public static final int dp_352 = 0x7f0501b6;
        public static final int dp_353 = 0x7f0501b7;
        public static final int dp_354 = 0x7f0501b8;
        public static final int dp_355 = 0x7f0501b9;
        public static final int dp_356 = 0x7f0501ba;
        public static final int dp_357 = 0x7f0501bb;
        public static final int dp_358 = 0x7f0501bc;
        public static final int dp_359 = 0x7f0501bd;
        public static final int dp_36 = 0x7f0501be;
        public static final int dp_360 = 0x7f0501bf;
        public static final int dp_365 = 0x7f0501c0;
        public static final int dp_37 = 0x7f0501c1;
        public static final int dp_370 = 0x7f0501c2;
        public static final int dp_38 = 0x7f0501c3;
        public static final int dp_39 = 0x7f0501c4;
        public static final int dp_3_5 = 0x7f0501c5;
        public static final int dp_4 = 0x7f0501c6;
        public static final int dp_40 = 0x7f0501c7;
        public static final int dp_400 = 0x7f0501c8;
        public static final int dp_41 = 0x7f0501c9;
        public static final int dp_410 = 0x7f0501ca;
        public static final int dp_42 = 0x7f0501cb;
        public static final int dp_422 = 0x7f0501cc;
        public static final int dp_43 = 0x7f0501cd;
        public static final int dp_44 = 0x7f0501ce;
        public static final int dp_45 = 0x7f0501cf;
        public static final int dp_46 = 0x7f0501d0;
        public static final int dp_47 = 0x7f0501d1;
        public static final int dp_472 = 0x7f0501d2;
        public static final int dp_48 = 0x7f0501d3;
        public static final int dp_49 = 0x7f0501d4;
        public static final int dp_4_5 = 0x7f0501d5;
        public static final int dp_5 = 0x7f0501d6;
        public static final int dp_50 = 0x7f0501d7;
        public static final int dp_500 = 0x7f0501d8;
        public static final int dp_51 = 0x7f0501d9;
        public static final int dp_52 = 0x7f0501da;
        public static final int dp_53 = 0x7f0501db;
        public static final int dp_54 = 0x7f0501dc;
        public static final int dp_55 = 0x7f0501dd;
        public static final int dp_56 = 0x7f0501de;
        public static final int dp_57 = 0x7f0501df;
        public static final int dp_58 = 0x7f0501e0;
        public static final int dp_59 = 0x7f0501e1;
        public static final int dp_6 = 0x7f0501e2;
        public static final int dp_60 = 0x7f0501e3;
        public static final int dp_600 = 0x7f0501e4;
        public static final int dp_61 = 0x7f0501e5;
        public static final int dp_62 = 0x7f0501e6;
        public static final int dp_63 = 0x7f0501e7;
        public static final int dp_64 = 0x7f0501e8;
        public static final int dp_640 = 0x7f0501e9;
        public static final int dp_65 = 0x7f0501ea;
        public static final int dp_66 = 0x7f0501eb;
        public static final int dp_67 = 0x7f0501ec;
        public static final int dp_68 = 0x7f0501ed;
        public static final int dp_69 = 0x7f0501ee;
        public static final int dp_7 = 0x7f0501ef;
        public static final int dp_70 = 0x7f0501f0;
        public static final int dp_71 = 0x7f0501f1;
        public static final int dp_72 = 0x7f0501f2;
        public static final int dp_720 = 0x7f0501f3;
        public static final int dp_73 = 0x7f0501f4;
        public static final int dp_74 = 0x7f0501f5;
        public static final int dp_75 = 0x7f0501f6;
        public static final int dp_76 = 0x7f0501f7;
        public static final int dp_77 = 0x7f0501f8;
        public static final int dp_78 = 0x7f0501f9;
        public static final int dp_79 = 0x7f0501fa;
        public static final int dp_8 = 0x7f0501fb;
        public static final int dp_80 = 0x7f0501fc;
        public static final int dp_81 = 0x7f0501fd;
        public static final int dp_82 = 0x7f0501fe;
        public static final int dp_83 = 0x7f0501ff;
        public static final int dp_84 = 0x7f050200;
        public static final int dp_85 = 0x7f050201;
        public static final int dp_86 = 0x7f050202;
        public static final int dp_87 = 0x7f050203;
        public static final int dp_88 = 0x7f050204;
        public static final int dp_89 = 0x7f050205;
        public static final int dp_9 = 0x7f050206;
        public static final int dp_90 = 0x7f050207;
        public static final int dp_91 = 0x7f050208;
        public static final int dp_92 = 0x7f050209;
        public static final int dp_93 = 0x7f05020a;
        public static final int dp_94 = 0x7f05020b;
        public static final int dp_95 = 0x7f05020c;
        public static final int dp_96 = 0x7f05020d;
        public static final int dp_97 = 0x7f05020e;
        public static final int dp_98 = 0x7f05020f;
        public static final int dp_99 = 0x7f050210;
        public static final int dp_m_1 = 0x7f050211;
        public static final int dp_m_10 = 0x7f050212;
        public static final int dp_m_12 = 0x7f050213;
        public static final int dp_m_2 = 0x7f050214;
        public static final int dp_m_20 = 0x7f050215;
        public static final int dp_m_30 = 0x7f050216;
        public static final int dp_m_5 = 0x7f050217;
        public static final int dp_m_60 = 0x7f050218;
        public static final int dp_m_8 = 0x7f050219;
        public static final int fan_wh = 0x7f05021a;
        public static final int item_width = 0x7f050228;
        public static final int layout_margin_top = 0x7f050229;
        public static final int ltext = 0x7f05022a;
        public static final int margleft = 0x7f05022b;
        public static final int middle_margin_left_and_right = 0x7f05024f;
        public static final int mtabtext = 0x7f050250;
        public static final int mtext = 0x7f050251;
        public static final int navigation_drawer_width = 0x7f050315;
        public static final int seek_bth = 0x7f050325;
        public static final int seek_wh = 0x7f050326;
        public static final int seek_wh1 = 0x7f050327;
        public static final int seek_whmax = 0x7f050328;
        public static final int seek_whtest = 0x7f050329;
        public static final int shadow_width = 0x7f05032a;
        public static final int slidingmenu_offset = 0x7f05032c;
        public static final int smalltext = 0x7f05032d;
        public static final int sp_10 = 0x7f05032e;
        public static final int sp_11 = 0x7f05032f;
        public static final int sp_12 = 0x7f050330;
        public static final int sp_13 = 0x7f050331;
        public static final int sp_14 = 0x7f050332;
        public static final int sp_15 = 0x7f050333;
        public static final int sp_16 = 0x7f050334;
        public static final int sp_17 = 0x7f050335;
        public static final int sp_18 = 0x7f050336;
        public static final int sp_19 = 0x7f050337;
        public static final int sp_20 = 0x7f050338;
        public static final int sp_21 = 0x7f050339;
        public static final int sp_22 = 0x7f05033a;
        public static final int sp_23 = 0x7f05033b;
        public static final int sp_24 = 0x7f05033c;
        public static final int sp_25 = 0x7f05033d;
        public static final int sp_28 = 0x7f05033e;
        public static final int sp_30 = 0x7f05033f;
        public static final int sp_32 = 0x7f050340;
        public static final int sp_34 = 0x7f050341;
        public static final int sp_36 = 0x7f050342;
        public static final int sp_38 = 0x7f050343;
        public static final int sp_40 = 0x7f050344;
        public static final int sp_42 = 0x7f050345;
        public static final int sp_48 = 0x7f050346;
        public static final int sp_6 = 0x7f050347;
        public static final int sp_7 = 0x7f050348;
        public static final int sp_8 = 0x7f050349;
        public static final int sp_9 = 0x7f05034a;
        public static final int table_h = 0x7f05034f;
        public static final int table_himg = 0x7f050350;
        public static final int text_margin = 0x7f05035d;
        public static final int title_text = 0x7f05035e;
        public static final int top_title_width = 0x7f050367;
        public static final int ui_radius = 0x7f050368;
        public static final int xltext = 0x7f050369;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int rs_ic_close = 0x7f0600c7;
        public static final int rs_selector_circle_selected = 0x7f0600c8;
        public static final int rs_selector_input_bg = 0x7f0600c9;
        public static final int rs_shape_bg474747_r9 = 0x7f0600ca;
        public static final int rs_shape_circle_bg_1f1f1f_r30 = 0x7f0600cb;
        public static final int rs_shape_input_bg_6 = 0x7f0600cc;
        public static final int rs_shape_input_bg_6_focus = 0x7f0600cd;
        public static final int rs_shape_placeholder = 0x7f0600ce;
        public static final int rs_shape_red_point = 0x7f0600cf;
        public static final int rs_shape_theme_bg_20 = 0x7f0600d0;
        public static final int rs_shape_theme_bg_r21_black = 0x7f0600d1;
        public static final int rs_shape_theme_bg_r23 = 0x7f0600d2;
        public static final int rs_shape_theme_bg_r46 = 0x7f0600d3;
    }

    public static final class id {
        private id() {
        }

        public static final int selected_position = 0x7f070322;
    }

    public static final class mipmap {
        private mipmap() {
        }

        public static final int rs_ic_back_black = 0x7f0c004e;
        public static final int rs_ic_back_write = 0x7f0c004f;
        public static final int rs_ic_circle_selected = 0x7f0c0050;
        public static final int rs_ic_circle_unselected = 0x7f0c0051;
        public static final int rs_ic_default_head = 0x7f0c0052;
        public static final int rs_ic_empty = 0x7f0c0053;
        public static final int rs_ic_error = 0x7f0c0054;
        public static final int rs_ic_logo = 0x7f0c0055;
        public static final int rs_ic_my_post = 0x7f0c0056;
        public static final int rs_ic_no_network = 0x7f0c0057;
        public static final int rs_ic_right_arrow = 0x7f0c0058;
        public static final int rs_ic_star = 0x7f0c0059;
    }

    public static final class string {
        private string() {
        }

        public static final int rs_delete_fail = 0x7f0f01bd;
        public static final int rs_delete_success = 0x7f0f01be;
        public static final int rs_deleting = 0x7f0f01bf;
        public static final int rs_load_finish = 0x7f0f01c0;
        public static final int rs_loading = 0x7f0f01c1;
        public static final int rs_my_private = 0x7f0f01c2;
        public static final int rs_sure_all_delete = 0x7f0f01c3;
        public static final int rs_sure_delete = 0x7f0f01c4;
        public static final int rs_up_load_more = 0x7f0f01c5;
    }
}
