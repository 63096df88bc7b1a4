package com.garnolio.fj;

public final class R {
    public static final class anim {
        public static int anim_1 = 2130772029;

        public static int anim_2 = 2130772030;

        public static int anim_3 = 2130772028;
    }

    public static final class attr {
        public static int attr_1 = 2130969791;

        public static int attr_2 = 2130969959;

        public static int attr_3 = 2130969832;

        public static int attr_4 = 2130969003;
    }

    public static final class color {
        public static int color_1 = 2131099756;

        public static int color_2 = 2131099754;

        public static int color_3 = 2131100537;

        public static int color_4 = 2131099717;

        public static int color_5 = 2131100518;

        public static int color_6 = 2131099872;

        public static int color_7 = 2131099709;

        public static int color_8 = 2131099762;

        public static int color_9 = 2131099735;

        public static int color_10 = 2131099714;

        public static int color_11 = 2131099742;

        public static int color_12 = 2131099711;

        public static int color_13 = 2131099824;

        public static int color_14 = 2131099737;

        public static int color_15 = 2131099744;

        public static int color_16 = 2131099738;

        public static int color_17 = 2131100568;

        public static int color_18 = 2131100531;

        public static int color_19 = 2131099750;

        public static int color_20 = 2131100582;

        public static int color_21 = 2131100527;

        public static int color_22 = 2131099759;

        public static int color_23 = 2131099822;

        public static int color_24 = 2131100529;

        public static int color_25 = 2131100287;

        public static int color_26 = 2131099825;

        public static int color_27 = 2131100569;

        public static int color_28 = 2131100540;

        public static int color_29 = 2131100446;

        public static int color_30 = 2131099710;

        public static int color_31 = 2131100667;

        public static int color_32 = 2131100574;

        public static int color_33 = 2131100661;

        public static int color_34 = 2131099741;

        public static int color_35 = 2131099715;

        public static int color_36 = 2131099746;

        public static int color_37 = 2131099820;

        public static int color_38 = 2131100572;

        public static int color_39 = 2131099830;

        public static int color_40 = 2131100447;

        public static int color_41 = 2131100514;

        public static int color_42 = 2131099752;

        public static int color_43 = 2131099736;

        public static int color_44 = 2131099749;

        public static int color_45 = 2131100663;

        public static int color_46 = 2131100664;

        public static int color_47 = 2131099758;

        public static int color_48 = 2131100570;

        public static int color_49 = 2131099828;

        public static int color_50 = 2131100666;

        public static int color_51 = 2131099831;

        public static int color_52 = 2131100538;

        public static int color_53 = 2131100530;

        public static int color_54 = 2131099713;

        public static int color_55 = 2131099761;

        public static int color_56 = 2131099751;

        public static int color_57 = 2131099708;

        public static int color_58 = 2131099763;

        public static int color_59 = 2131099821;

        public static int color_60 = 2131100509;

        public static int color_61 = 2131099740;

        public static int color_62 = 2131099753;

        public static int color_63 = 2131100532;

        public static int color_64 = 2131099739;

        public static int color_65 = 2131100586;

        public static int color_66 = 2131099873;

        public static int color_67 = 2131100571;

        public static int color_68 = 2131099712;

        public static int color_69 = 2131100575;

        public static int color_70 = 2131099728;

        public static int color_71 = 2131099832;

        public static int color_72 = 2131100573;

        public static int color_73 = 2131099747;

        public static int color_74 = 2131100288;

        public static int color_75 = 2131099748;

        public static int color_76 = 2131099716;

        public static int color_77 = 2131099719;

        public static int color_78 = 2131100516;

        public static int color_79 = 2131099760;

        public static int color_80 = 2131099829;

        public static int color_81 = 2131100517;

        public static int color_82 = 2131100583;

        public static int color_83 = 2131099755;

        public static int color_84 = 2131100528;

        public static int color_85 = 2131099745;

        public static int color_86 = 2131099823;

        public static int color_87 = 2131099757;

        public static int color_88 = 2131100289;

        public static int color_89 = 2131099718;

        public static int color_90 = 2131100515;

        public static int color_91 = 2131100665;

        public static int color_92 = 2131099819;

        public static int color_93 = 2131100539;

        public static int color_94 = 2131099743;
    }

    public static final class dimen {
        public static int dimen_1 = 2131165365;
    }

    public static final class drawable {
        public static int drawable_1 = 2131231062;

        public static int drawable_2 = 2131231060;

        public static int drawable_3 = 2131232197;

        public static int drawable_4 = 2131232217;

        public static int drawable_5 = 2131232038;

        public static int drawable_6 = 2131231999;

        public static int drawable_7 = 2131231386;

        public static int drawable_8 = 2131231212;

        public static int drawable_9 = 2131231361;

        public static int drawable_10 = 2131231199;

        public static int drawable_11 = 2131231505;

        public static int drawable_12 = 2131231221;

        public static int drawable_13 = 2131231101;

        public static int drawable_14 = 2131232044;

        public static int drawable_15 = 2131231823;

        public static int drawable_16 = 2131231491;

        public static int drawable_17 = 2131231360;

        public static int drawable_18 = 2131231392;

        public static int drawable_19 = 2131232018;

        public static int drawable_20 = 2131231539;

        public static int drawable_21 = 2131231494;

        public static int drawable_22 = 2131231141;

        public static int drawable_23 = 2131231441;

        public static int drawable_24 = 2131231344;

        public static int drawable_25 = 2131231495;

        public static int drawable_26 = 2131231384;

        public static int drawable_27 = 2131231395;

        public static int drawable_28 = 2131231511;

        public static int drawable_29 = 2131231329;

        public static int drawable_30 = 2131231037;

        public static int drawable_31 = 2131232435;

        public static int drawable_32 = 2131231998;

        public static int drawable_33 = 2131232195;

        public static int drawable_34 = 2131231202;

        public static int drawable_35 = 2131232040;

        public static int drawable_36 = 2131231197;

        public static int drawable_37 = 2131231094;

        public static int drawable_38 = 2131231082;

        public static int drawable_39 = 2131231530;

        public static int drawable_40 = 2131231457;

        public static int drawable_41 = 2131232206;

        public static int drawable_42 = 2131230842;

        public static int drawable_43 = 2131232035;

        public static int drawable_44 = 2131231333;

        public static int drawable_45 = 2131231449;

        public static int drawable_46 = 2131231550;

        public static int drawable_47 = 2131231537;

        public static int drawable_48 = 2131231213;

        public static int drawable_49 = 2131231068;

        public static int drawable_50 = 2131231218;

        public static int drawable_51 = 2131231161;

        public static int drawable_52 = 2131232189;

        public static int drawable_53 = 2131232010;

        public static int drawable_54 = 2131231418;

        public static int drawable_55 = 2131231512;

        public static int drawable_56 = 2131231409;

        public static int drawable_57 = 2131231041;

        public static int drawable_58 = 2131231499;

        public static int drawable_59 = 2131230883;

        public static int drawable_60 = 2131231498;

        public static int drawable_61 = 2131231188;

        public static int drawable_62 = 2131231819;

        public static int drawable_63 = 2131231157;

        public static int drawable_64 = 2131231542;

        public static int drawable_65 = 2131231048;

        public static int drawable_66 = 2131231379;

        public static int drawable_67 = 2131231153;

        public static int drawable_68 = 2131231410;

        public static int drawable_69 = 2131231479;

        public static int drawable_70 = 2131231335;

        public static int drawable_71 = 2131231406;

        public static int drawable_72 = 2131230844;

        public static int drawable_73 = 2131232204;

        public static int drawable_74 = 2131231075;

        public static int drawable_75 = 2131231043;

        public static int drawable_76 = 2131231958;

        public static int drawable_77 = 2131231369;

        public static int drawable_78 = 2131231424;

        public static int drawable_79 = 2131231205;

        public static int drawable_80 = 2131232046;

        public static int drawable_81 = 2131232427;

        public static int drawable_82 = 2131232042;

        public static int drawable_83 = 2131231349;

        public static int drawable_84 = 2131231166;

        public static int drawable_85 = 2131231050;

        public static int drawable_86 = 2131231044;

        public static int drawable_87 = 2131231105;

        public static int drawable_88 = 2131231508;

        public static int drawable_89 = 2131232215;

        public static int drawable_90 = 2131231162;

        public static int drawable_91 = 2131231477;

        public static int drawable_92 = 2131231182;

        public static int drawable_93 = 2131231423;

        public static int drawable_94 = 2131231474;

        public static int drawable_95 = 2131231164;

        public static int drawable_96 = 2131231099;

        public static int drawable_97 = 2131232049;

        public static int drawable_98 = 2131231181;

        public static int drawable_99 = 2131231342;

        public static int drawable_100 = 2131231374;

        public static int drawable_101 = 2131231381;

        public static int drawable_102 = 2131231056;

        public static int drawable_103 = 2131231390;

        public static int drawable_104 = 2131232025;

        public static int drawable_105 = 2131231154;

        public static int drawable_106 = 2131231201;

        public static int drawable_107 = 2131231529;

        public static int drawable_108 = 2131232199;

        public static int drawable_109 = 2131231343;

        public static int drawable_110 = 2131231339;

        public static int drawable_111 = 2131231113;

        public static int drawable_112 = 2131231540;

        public static int drawable_113 = 2131231522;

        public static int drawable_114 = 2131231536;

        public static int drawable_115 = 2131232419;

        public static int drawable_116 = 2131232428;

        public static int drawable_117 = 2131232002;

        public static int drawable_118 = 2131232212;

        public static int drawable_119 = 2131231095;

        public static int drawable_120 = 2131231225;

        public static int drawable_121 = 2131231552;

        public static int drawable_122 = 2131232229;

        public static int drawable_123 = 2131232221;

        public static int drawable_124 = 2131231332;

        public static int drawable_125 = 2131231442;

        public static int drawable_126 = 2131231367;

        public static int drawable_127 = 2131232036;

        public static int drawable_128 = 2131231065;

        public static int drawable_129 = 2131231185;

        public static int drawable_130 = 2131232433;

        public static int drawable_131 = 2131232224;

        public static int drawable_132 = 2131231234;

        public static int drawable_133 = 2131231211;

        public static int drawable_134 = 2131232200;

        public static int drawable_135 = 2131231073;

        public static int drawable_136 = 2131231468;

        public static int drawable_137 = 2131231326;

        public static int drawable_138 = 2131231448;

        public static int drawable_139 = 2131231548;

        public static int drawable_140 = 2131231380;

        public static int drawable_141 = 2131231465;

        public static int drawable_142 = 2131231179;

        public static int drawable_143 = 2131231375;

        public static int drawable_144 = 2131231167;

        public static int drawable_145 = 2131232021;

        public static int drawable_146 = 2131231378;

        public static int drawable_147 = 2131231156;

        public static int drawable_148 = 2131231097;

        public static int drawable_149 = 2131231324;

        public static int drawable_150 = 2131231214;

        public static int drawable_151 = 2131231347;

        public static int drawable_152 = 2131231438;

        public static int drawable_153 = 2131231328;

        public static int drawable_154 = 2131232047;

        public static int drawable_155 = 2131231322;

        public static int drawable_156 = 2131231147;

        public static int drawable_157 = 2131232004;

        public static int drawable_158 = 2131231084;

        public static int drawable_159 = 2131231076;

        public static int drawable_160 = 2131232196;

        public static int drawable_161 = 2131232186;

        public static int drawable_162 = 2131232222;

        public static int drawable_163 = 2131231146;

        public static int drawable_164 = 2131232207;

        public static int drawable_165 = 2131231106;

        public static int drawable_166 = 2131232422;

        public static int drawable_167 = 2131232029;

        public static int drawable_168 = 2131231473;

        public static int drawable_169 = 2131231454;

        public static int drawable_170 = 2131231492;

        public static int drawable_171 = 2131231104;

        public static int drawable_172 = 2131231439;

        public static int drawable_173 = 2131231466;

        public static int drawable_174 = 2131231087;

        public static int drawable_175 = 2131231519;

        public static int drawable_176 = 2131231510;

        public static int drawable_177 = 2131231393;

        public static int drawable_178 = 2131231400;

        public static int drawable_179 = 2131231193;

        public static int drawable_180 = 2131232431;

        public static int drawable_181 = 2131231388;

        public static int drawable_182 = 2131230843;

        public static int drawable_183 = 2131231121;

        public static int drawable_184 = 2131231461;

        public static int drawable_185 = 2131231338;

        public static int drawable_186 = 2131231435;

        public static int drawable_187 = 2131232194;

        public static int drawable_188 = 2131232432;

        public static int drawable_189 = 2131231111;

        public static int drawable_190 = 2131232188;

        public static int drawable_191 = 2131232426;

        public static int drawable_192 = 2131231116;

        public static int drawable_193 = 2131231163;

        public static int drawable_194 = 2131231440;

        public static int drawable_195 = 2131231509;

        public static int drawable_196 = 2131231523;

        public static int drawable_197 = 2131231485;

        public static int drawable_198 = 2131231206;

        public static int drawable_199 = 2131231483;

        public static int drawable_200 = 2131231415;

        public static int drawable_201 = 2131231376;

        public static int drawable_555 = 2131231047;

        public static int drawable_202 = 2131232209;

        public static int drawable_203 = 2131231525;

        public static int drawable_204 = 2131231219;

        public static int drawable_205 = 2131232198;

        public static int drawable_206 = 2131231541;

        public static int drawable_207 = 2131231437;

        public static int drawable_208 = 2131231336;

        public static int drawable_209 = 2131232000;

        public static int drawable_210 = 2131232031;

        public static int drawable_211 = 2131231145;

        public static int drawable_212 = 2131232425;

        public static int drawable_213 = 2131231551;

        public static int drawable_214 = 2131230884;

        public static int drawable_215 = 2131231514;

        public static int drawable_216 = 2131231198;

        public static int drawable_217 = 2131231052;

        public static int drawable_218 = 2131231168;

        public static int drawable_219 = 2131231385;

        public static int drawable_220 = 2131231557;

        public static int drawable_221 = 2131231531;

        public static int drawable_222 = 2131231169;

        public static int drawable_223 = 2131232001;

        public static int drawable_224 = 2131231401;

        public static int drawable_225 = 2131231500;

        public static int drawable_226 = 2131231071;

        public static int drawable_227 = 2131231109;

        public static int drawable_228 = 2131231822;

        public static int drawable_229 = 2131232203;

        public static int drawable_230 = 2131231458;

        public static int drawable_231 = 2131231210;

        public static int drawable_232 = 2131232220;

        public static int drawable_233 = 2131231235;

        public static int drawable_234 = 2131231516;

        public static int drawable_235 = 2131231383;

        public static int drawable_236 = 2131231486;

        public static int drawable_237 = 2131231079;

        public static int drawable_238 = 2131231487;

        public static int drawable_239 = 2131231222;

        public static int drawable_240 = 2131231484;

        public static int drawable_241 = 2131232005;

        public static int drawable_242 = 2131231178;

        public static int drawable_243 = 2131231451;

        public static int drawable_244 = 2131232033;

        public static int drawable_245 = 2131232053;

        public static int drawable_246 = 2131231503;

        public static int drawable_247 = 2131231088;

        public static int drawable_248 = 2131231513;

        public static int drawable_249 = 2131231090;

        public static int drawable_250 = 2131231413;

        public static int drawable_251 = 2131231391;

        public static int drawable_252 = 2131231820;

        public static int drawable_253 = 2131231232;

        public static int drawable_254 = 2131232023;

        public static int drawable_255 = 2131231190;

        public static int drawable_256 = 2131231058;

        public static int drawable_257 = 2131231826;

        public static int drawable_258 = 2131231433;

        public static int drawable_259 = 2131232041;

        public static int drawable_260 = 2131231042;

        public static int drawable_261 = 2131231189;

        public static int drawable_262 = 2131232201;

        public static int drawable_263 = 2131231055;

        public static int drawable_264 = 2131232205;

        public static int drawable_265 = 2131231478;

        public static int drawable_266 = 2131231136;

        public static int drawable_267 = 2131231187;

        public static int drawable_268 = 2131231520;

        public static int drawable_269 = 2131231364;

        public static int drawable_270 = 2131231398;

        public static int drawable_271 = 2131231434;

        public static int drawable_272 = 2131231526;

        public static int drawable_273 = 2131231217;

        public static int drawable_274 = 2131231488;

        public static int drawable_275 = 2131232223;

        public static int drawable_276 = 2131231341;

        public static int drawable_277 = 2131231351;

        public static int drawable_278 = 2131231117;

        public static int drawable_279 = 2131231118;

        public static int drawable_280 = 2131232050;

        public static int drawable_281 = 2131232202;

        public static int drawable_282 = 2131231450;

        public static int drawable_283 = 2131232420;

        public static int drawable_284 = 2131231394;

        public static int drawable_285 = 2131231330;

        public static int drawable_286 = 2131231460;

        public static int drawable_287 = 2131231403;

        public static int drawable_288 = 2131232008;

        public static int drawable_289 = 2131231064;

        public static int drawable_290 = 2131231953;

        public static int drawable_291 = 2131231515;

        public static int drawable_292 = 2131231133;

        public static int drawable_293 = 2131231502;

        public static int drawable_294 = 2131232424;

        public static int drawable_295 = 2131231432;

        public static int drawable_296 = 2131231850;

        public static int drawable_297 = 2131231184;

        public static int drawable_298 = 2131231155;

        public static int drawable_299 = 2131231107;

        public static int drawable_300 = 2131231546;

        public static int drawable_301 = 2131231353;

        public static int drawable_302 = 2131231177;

        public static int drawable_303 = 2131232208;

        public static int drawable_304 = 2131231077;

        public static int drawable_305 = 2131231120;

        public static int drawable_306 = 2131231171;

        public static int drawable_307 = 2131231139;

        public static int drawable_308 = 2131232190;

        public static int drawable_309 = 2131231080;

        public static int drawable_310 = 2131231170;

        public static int drawable_311 = 2131231231;

        public static int drawable_312 = 2131231521;

        public static int drawable_313 = 2131231204;

        public static int drawable_314 = 2131232213;

        public static int drawable_315 = 2131232216;

        public static int drawable_316 = 2131231223;

        public static int drawable_317 = 2131231543;

        public static int drawable_318 = 2131231194;

        public static int drawable_319 = 2131231506;

        public static int drawable_320 = 2131231405;

        public static int drawable_321 = 2131231216;

        public static int drawable_322 = 2131231203;

        public static int drawable_323 = 2131231160;

        public static int drawable_324 = 2131231549;

        public static int drawable_325 = 2131231558;

        public static int drawable_326 = 2131231102;

        public static int drawable_327 = 2131231538;

        public static int drawable_328 = 2131231196;

        public static int drawable_329 = 2131231419;

        public static int drawable_330 = 2131231490;

        public static int drawable_331 = 2131231098;

        public static int drawable_332 = 2131231417;

        public static int drawable_333 = 2131230882;

        public static int drawable_334 = 2131231455;

        public static int drawable_335 = 2131231067;

        public static int drawable_336 = 2131231533;

        public static int drawable_337 = 2131231402;

        public static int drawable_338 = 2131231340;

        public static int drawable_339 = 2131231560;

        public static int drawable_340 = 2131232214;

        public static int drawable_341 = 2131232429;

        public static int drawable_342 = 2131231057;

        public static int drawable_343 = 2131231416;

        public static int drawable_344 = 2131231137;

        public static int drawable_345 = 2131231399;

        public static int drawable_346 = 2131231476;

        public static int drawable_347 = 2131231373;

        public static int drawable_348 = 2131231151;

        public static int drawable_349 = 2131231547;

        public static int drawable_350 = 2131231554;

        public static int drawable_351 = 2131231957;

        public static int drawable_352 = 2131231331;

        public static int drawable_353 = 2131231131;

        public static int drawable_354 = 2131231404;

        public static int drawable_355 = 2131231143;

        public static int drawable_356 = 2131230841;

        public static int drawable_357 = 2131232012;

        public static int drawable_358 = 2131231456;

        public static int drawable_359 = 2131232034;

        public static int drawable_360 = 2131231396;

        public static int drawable_361 = 2131231069;

        public static int drawable_362 = 2131231421;

        public static int drawable_363 = 2131231559;

        public static int drawable_364 = 2131232227;

        public static int drawable_365 = 2131231195;

        public static int drawable_366 = 2131231535;

        public static int drawable_367 = 2131231072;

        public static int drawable_368 = 2131231321;

        public static int drawable_369 = 2131232011;

        public static int drawable_370 = 2131231382;

        public static int drawable_371 = 2131231089;

        public static int drawable_372 = 2131231952;

        public static int drawable_373 = 2131231208;

        public static int drawable_374 = 2131231464;

        public static int drawable_375 = 2131231159;

        public static int drawable_376 = 2131231046;

        public static int drawable_377 = 2131231467;

        public static int drawable_378 = 2131231517;

        public static int drawable_379 = 2131231443;

        public static int drawable_380 = 2131231325;

        public static int drawable_381 = 2131232051;

        public static int drawable_382 = 2131232193;

        public static int drawable_383 = 2131231173;

        public static int drawable_384 = 2131231059;

        public static int drawable_385 = 2131232228;

        public static int drawable_386 = 2131232016;

        public static int drawable_387 = 2131231408;

        public static int drawable_388 = 2131231100;

        public static int drawable_389 = 2131231175;

        public static int drawable_390 = 2131231469;

        public static int drawable_391 = 2131231407;

        public static int drawable_392 = 2131231045;

        public static int drawable_393 = 2131231352;

        public static int drawable_394 = 2131231220;

        public static int drawable_395 = 2131232191;

        public static int drawable_396 = 2131231527;

        public static int drawable_397 = 2131231180;

        public static int drawable_398 = 2131232019;

        public static int drawable_399 = 2131232434;

        public static int drawable_400 = 2131231115;

        public static int drawable_401 = 2131231152;

        public static int drawable_402 = 2131231172;

        public static int drawable_403 = 2131232043;

        public static int drawable_404 = 2131231083;

        public static int drawable_405 = 2131232013;

        public static int drawable_406 = 2131231827;

        public static int drawable_407 = 2131231148;

        public static int drawable_408 = 2131231556;

        public static int drawable_409 = 2131232185;

        public static int drawable_410 = 2131231518;

        public static int drawable_411 = 2131231362;

        public static int drawable_412 = 2131231955;

        public static int drawable_413 = 2131231209;

        public static int drawable_414 = 2131231135;

        public static int drawable_415 = 2131231371;

        public static int drawable_416 = 2131231207;

        public static int drawable_417 = 2131231108;

        public static int drawable_418 = 2131231132;

        public static int drawable_419 = 2131232210;

        public static int drawable_420 = 2131231501;

        public static int drawable_421 = 2131231368;

        public static int drawable_422 = 2131231134;

        public static int drawable_423 = 2131232430;

        public static int drawable_424 = 2131230845;

        public static int drawable_425 = 2131231112;

        public static int drawable_426 = 2131231425;

        public static int drawable_427 = 2131231553;

        public static int drawable_428 = 2131232014;

        public static int drawable_429 = 2131231496;

        public static int drawable_430 = 2131231320;

        public static int drawable_431 = 2131232423;

        public static int drawable_432 = 2131231528;

        public static int drawable_433 = 2131231183;

        public static int drawable_434 = 2131231192;

        public static int drawable_435 = 2131232052;

        public static int drawable_436 = 2131231040;

        public static int drawable_437 = 2131231081;

        public static int drawable_438 = 2131232211;

        public static int drawable_439 = 2131231436;

        public static int drawable_440 = 2131231493;

        public static int drawable_441 = 2131231110;

        public static int drawable_442 = 2131231053;

        public static int drawable_443 = 2131231397;

        public static int drawable_444 = 2131231818;

        public static int drawable_445 = 2131232187;

        public static int drawable_446 = 2131232048;

        public static int drawable_447 = 2131231414;

        public static int drawable_448 = 2131231233;

        public static int drawable_449 = 2131232037;

        public static int drawable_450 = 2131231996;

        public static int drawable_451 = 2131231475;

        public static int drawable_452 = 2131231363;

        public static int drawable_453 = 2131231149;

        public static int drawable_454 = 2131232039;

        public static int drawable_455 = 2131232006;

        public static int drawable_456 = 2131231085;

        public static int drawable_457 = 2131231372;

        public static int drawable_458 = 2131231821;

        public static int drawable_459 = 2131231377;

        public static int drawable_460 = 2131231524;

        public static int drawable_461 = 2131231453;

        public static int drawable_462 = 2131231422;

        public static int drawable_463 = 2131232028;

        public static int drawable_464 = 2131231054;

        public static int drawable_465 = 2131231430;

        public static int drawable_466 = 2131231956;

        public static int drawable_467 = 2131232436;

        public static int drawable_468 = 2131231138;

        public static int drawable_469 = 2131231036;

        public static int drawable_470 = 2131231039;

        public static int drawable_471 = 2131231092;

        public static int drawable_472 = 2131232032;

        public static int drawable_473 = 2131232022;

        public static int drawable_474 = 2131231555;

        public static int drawable_475 = 2131231387;

        public static int drawable_476 = 2131231066;

        public static int drawable_477 = 2131231142;

        public static int drawable_478 = 2131231997;

        public static int drawable_479 = 2131231130;

        public static int drawable_480 = 2131231471;

        public static int drawable_481 = 2131232054;

        public static int drawable_482 = 2131231078;

        public static int drawable_483 = 2131231317;

        public static int drawable_484 = 2131231370;

        public static int drawable_485 = 2131231348;

        public static int drawable_486 = 2131231093;

        public static int drawable_487 = 2131231144;

        public static int drawable_488 = 2131231544;

        public static int drawable_489 = 2131231114;

        public static int drawable_490 = 2131231061;

        public static int drawable_491 = 2131231174;

        public static int drawable_492 = 2131231191;

        public static int drawable_493 = 2131231462;

        public static int drawable_494 = 2131232003;

        public static int drawable_495 = 2131231350;

        public static int drawable_496 = 2131231389;

        public static int drawable_497 = 2131231158;

        public static int drawable_498 = 2131232007;

        public static int drawable_499 = 2131232020;

        public static int drawable_500 = 2131231334;

        public static int drawable_501 = 2131231545;

        public static int drawable_502 = 2131231096;

        public static int drawable_503 = 2131231051;

        public static int drawable_504 = 2131231215;

        public static int drawable_505 = 2131231561;

        public static int drawable_506 = 2131231200;

        public static int drawable_507 = 2131231074;

        public static int drawable_508 = 2131231063;

        public static int drawable_509 = 2131231452;

        public static int drawable_510 = 2131231412;

        public static int drawable_511 = 2131231481;

        public static int drawable_512 = 2131232045;

        public static int drawable_513 = 2131232024;

        public static int drawable_514 = 2131231140;

        public static int drawable_515 = 2131231534;

        public static int drawable_516 = 2131231497;

        public static int drawable_517 = 2131232219;

        public static int drawable_518 = 2131231086;

        public static int drawable_519 = 2131231150;

        public static int drawable_520 = 2131231038;

        public static int drawable_521 = 2131232027;

        public static int drawable_522 = 2131231562;

        public static int drawable_523 = 2131231482;

        public static int drawable_524 = 2131231411;

        public static int drawable_525 = 2131231954;

        public static int drawable_526 = 2131232421;

        public static int drawable_527 = 2131231472;

        public static int drawable_528 = 2131231345;

        public static int drawable_529 = 2131232192;

        public static int drawable_530 = 2131232030;

        public static int drawable_531 = 2131231165;

        public static int drawable_532 = 2131231507;

        public static int drawable_533 = 2131231186;

        public static int drawable_534 = 2131231091;

        public static int drawable_535 = 2131232009;

        public static int drawable_536 = 2131231119;

        public static int drawable_537 = 2131231817;

        public static int drawable_538 = 2131231176;

        public static int drawable_556 = 2131231070;

        public static int drawable_539 = 2131231459;

        public static int drawable_540 = 2131231504;

        public static int drawable_541 = 2131231103;

        public static int drawable_542 = 2131231346;

        public static int drawable_543 = 2131231431;

        public static int drawable_544 = 2131231327;

        public static int drawable_545 = 2131232015;

        public static int drawable_546 = 2131231316;

        public static int drawable_547 = 2131231532;

        public static int drawable_548 = 2131231938;

        public static int drawable_549 = 2131231429;

        public static int drawable_550 = 2131231463;

        public static int drawable_551 = 2131232017;

        public static int drawable_552 = 2131231470;

        public static int drawable_553 = 2131232026;

        public static int drawable_554 = 2131231049;
    }

    public static final class id {
        public static int id_1 = 2131362190;

        public static int id_2 = 2131362188;

        public static int id_3 = 2131364590;

        public static int id_4 = 2131363737;

        public static int id_5 = 2131362574;

        public static int id_6 = 2131363415;

        public static int id_7 = 2131362558;

        public static int id_8 = 2131364272;

        public static int id_9 = 2131362592;

        public static int id_10 = 2131362273;

        public static int id_11 = 2131364477;

        public static int id_12 = 2131364230;

        public static int id_13 = 2131363411;

        public static int id_14 = 2131363753;

        public static int id_15 = 2131364633;

        public static int id_16 = 2131364382;

        public static int id_17 = 2131364234;

        public static int id_18 = 2131362351;

        public static int id_19 = 2131363853;

        public static int id_20 = 2131363355;

        public static int id_21 = 2131364235;

        public static int id_22 = 2131363732;

        public static int id_23 = 2131363757;

        public static int id_24 = 2131364334;

        public static int id_25 = 2131363333;

        public static int id_26 = 2131362007;

        public static int id_27 = 2131364587;

        public static int id_28 = 2131362562;

        public static int id_29 = 2131362552;

        public static int id_30 = 2131362261;

        public static int id_31 = 2131362233;

        public static int id_32 = 2131364370;

        public static int id_33 = 2131363867;

        public static int id_34 = 2131361816;

        public static int id_35 = 2131363341;

        public static int id_36 = 2131363857;

        public static int id_37 = 2131364445;

        public static int id_38 = 2131364380;

        public static int id_39 = 2131362575;

        public static int id_40 = 2131362200;

        public static int id_41 = 2131362582;

        public static int id_42 = 2131362490;

        public static int id_43 = 2131364611;

        public static int id_44 = 2131363822;

        public static int id_45 = 2131364335;

        public static int id_46 = 2131363797;

        public static int id_47 = 2131362011;

        public static int id_48 = 2131364260;

        public static int id_49 = 2131361999;

        public static int id_50 = 2131364259;

        public static int id_51 = 2131362543;

        public static int id_52 = 2131364471;

        public static int id_53 = 2131362481;

        public static int id_54 = 2131364386;

        public static int id_55 = 2131362169;

        public static int id_56 = 2131363726;

        public static int id_57 = 2131362401;

        public static int id_58 = 2131363803;

        public static int id_59 = 2131364212;

        public static int id_60 = 2131363345;

        public static int id_61 = 2131363790;

        public static int id_62 = 2131361889;

        public static int id_63 = 2131362222;

        public static int id_64 = 2131362015;

        public static int id_65 = 2131364581;

        public static int id_66 = 2131363429;

        public static int id_67 = 2131363827;

        public static int id_68 = 2131362567;

        public static int id_69 = 2131363379;

        public static int id_70 = 2131362499;

        public static int id_71 = 2131362173;

        public static int id_72 = 2131362017;

        public static int id_73 = 2131362277;

        public static int id_74 = 2131364313;

        public static int id_75 = 2131362492;

        public static int id_76 = 2131364205;

        public static int id_77 = 2131362533;

        public static int id_78 = 2131363826;

        public static int id_79 = 2131363913;

        public static int id_80 = 2131362494;

        public static int id_81 = 2131362271;

        public static int id_82 = 2131362532;

        public static int id_83 = 2131363353;

        public static int id_84 = 2131363681;

        public static int id_85 = 2131363729;

        public static int id_86 = 2131362180;

        public static int id_87 = 2131363751;

        public static int id_88 = 2131362407;

        public static int id_89 = 2131362560;

        public static int id_90 = 2131364369;

        public static int id_91 = 2131363354;

        public static int id_92 = 2131363348;

        public static int id_93 = 2131362288;

        public static int id_94 = 2131364384;

        public static int id_95 = 2131364361;

        public static int id_96 = 2131364379;

        public static int id_97 = 2131364593;

        public static int id_98 = 2131362262;

        public static int id_99 = 2131362596;

        public static int id_100 = 2131364449;

        public static int id_101 = 2131363340;

        public static int id_102 = 2131363854;

        public static int id_103 = 2131363420;

        public static int id_104 = 2131362197;

        public static int id_105 = 2131362537;

        public static int id_106 = 2131363299;

        public static int id_107 = 2131362573;

        public static int id_108 = 2131362205;

        public static int id_109 = 2131363882;

        public static int id_110 = 2131363330;

        public static int id_111 = 2131363856;

        public static int id_112 = 2131364440;

        public static int id_113 = 2131363727;

        public static int id_114 = 2131363879;

        public static int id_115 = 2131362525;

        public static int id_116 = 2131363682;

        public static int id_117 = 2131362500;

        public static int id_118 = 2131363685;

        public static int id_119 = 2131362462;

        public static int id_120 = 2131362267;

        public static int id_121 = 2131363327;

        public static int id_122 = 2131362576;

        public static int id_123 = 2131363358;

        public static int id_124 = 2131363849;

        public static int id_125 = 2131363332;

        public static int id_126 = 2131363326;

        public static int id_127 = 2131362357;

        public static int id_128 = 2131364605;

        public static int id_129 = 2131362246;

        public static int id_130 = 2131362227;

        public static int id_131 = 2131362356;

        public static int id_132 = 2131362279;

        public static int id_133 = 2131363911;

        public static int id_134 = 2131363864;

        public static int id_135 = 2131364232;

        public static int id_136 = 2131362276;

        public static int id_137 = 2131363850;

        public static int id_138 = 2131363880;

        public static int id_139 = 2131362249;

        public static int id_140 = 2131364358;

        public static int id_141 = 2131364333;

        public static int id_142 = 2131363754;

        public static int id_143 = 2131363769;

        public static int id_144 = 2131362548;

        public static int id_145 = 2131363739;

        public static int id_146 = 2131361887;

        public static int id_147 = 2131362321;

        public static int id_148 = 2131363872;

        public static int id_149 = 2131363347;

        public static int id_150 = 2131363843;

        public static int id_151 = 2131362286;

        public static int id_152 = 2131362291;

        public static int id_153 = 2131362493;

        public static int id_154 = 2131363852;

        public static int id_155 = 2131364315;

        public static int id_156 = 2131364362;

        public static int id_157 = 2131364222;

        public static int id_158 = 2131362568;

        public static int id_159 = 2131364220;

        public static int id_160 = 2131363815;

        public static int id_161 = 2131363683;

        public static int id_162 = 2131362168;

        public static int id_163 = 2131364365;

        public static int id_164 = 2131362589;

        public static int id_165 = 2131364385;

        public static int id_166 = 2131363848;

        public static int id_167 = 2131363346;

        public static int id_168 = 2131364591;

        public static int id_169 = 2131362355;

        public static int id_170 = 2131364446;

        public static int id_171 = 2131362001;

        public static int id_172 = 2131364337;

        public static int id_173 = 2131362557;

        public static int id_174 = 2131362175;

        public static int id_175 = 2131362503;

        public static int id_176 = 2131363736;

        public static int id_177 = 2131364456;

        public static int id_178 = 2131364371;

        public static int id_179 = 2131362505;

        public static int id_180 = 2131364592;

        public static int id_181 = 2131363770;

        public static int id_182 = 2131364266;

        public static int id_183 = 2131362203;

        public static int id_184 = 2131362282;

        public static int id_185 = 2131364476;

        public static int id_186 = 2131363868;

        public static int id_187 = 2131362572;

        public static int id_188 = 2131363300;

        public static int id_189 = 2131364341;

        public static int id_190 = 2131363731;

        public static int id_191 = 2131364224;

        public static int id_192 = 2131362230;

        public static int id_193 = 2131364227;

        public static int id_194 = 2131362593;

        public static int id_195 = 2131364221;

        public static int id_196 = 2131364606;

        public static int id_197 = 2131362524;

        public static int id_198 = 2131363859;

        public static int id_199 = 2131364270;

        public static int id_200 = 2131362254;

        public static int id_201 = 2131364336;

        public static int id_202 = 2131362256;

        public static int id_203 = 2131363809;

        public static int id_204 = 2131363752;

        public static int id_205 = 2131364472;

        public static int id_206 = 2131362598;

        public static int id_207 = 2131362545;

        public static int id_208 = 2131362186;

        public static int id_209 = 2131364478;

        public static int id_210 = 2131363839;

        public static int id_211 = 2131362012;

        public static int id_212 = 2131362544;

        public static int id_213 = 2131362179;

        public static int id_214 = 2131364208;

        public static int id_215 = 2131362335;

        public static int id_216 = 2131362542;

        public static int id_217 = 2131364359;

        public static int id_218 = 2131363419;

        public static int id_219 = 2131363764;

        public static int id_220 = 2131363841;

        public static int id_221 = 2131364366;

        public static int id_222 = 2131362581;

        public static int id_223 = 2131364228;

        public static int id_224 = 2131363350;

        public static int id_225 = 2131363406;

        public static int id_226 = 2131362292;

        public static int id_227 = 2131362309;

        public static int id_228 = 2131363858;

        public static int id_229 = 2131363756;

        public static int id_230 = 2131363334;

        public static int id_231 = 2131363870;

        public static int id_232 = 2131363773;

        public static int id_233 = 2131364609;

        public static int id_234 = 2131362196;

        public static int id_235 = 2131364576;

        public static int id_236 = 2131364340;

        public static int id_237 = 2131362325;

        public static int id_238 = 2131364268;

        public static int id_239 = 2131363838;

        public static int id_240 = 2131364568;

        public static int id_241 = 2131362535;

        public static int id_242 = 2131362408;

        public static int id_243 = 2131362280;

        public static int id_436 = 2131364437;

        public static int id_437 = 2131363410;

        public static int id_438 = 2131362521;

        public static int id_439 = 2131362228;

        public static int id_440 = 2131362320;

        public static int id_441 = 2131362507;

        public static int id_442 = 2131362342;

        public static int id_443 = 2131362231;

        public static int id_444 = 2131362506;

        public static int id_445 = 2131362597;

        public static int id_446 = 2131364360;

        public static int id_447 = 2131362566;

        public static int id_448 = 2131362595;

        public static int id_449 = 2131364387;

        public static int id_244 = 2131362549;

        public static int id_245 = 2131364301;

        public static int id_246 = 2131363789;

        public static int id_247 = 2131362579;

        public static int id_248 = 2131362564;

        public static int id_249 = 2131362488;

        public static int id_250 = 2131364442;

        public static int id_251 = 2131364457;

        public static int id_252 = 2131362274;

        public static int id_253 = 2131364381;

        public static int id_254 = 2131362551;

        public static int id_255 = 2131363823;

        public static int id_256 = 2131364229;

        public static int id_257 = 2131362268;

        public static int id_258 = 2131363818;

        public static int id_259 = 2131361895;

        public static int id_260 = 2131363865;

        public static int id_261 = 2131362199;

        public static int id_262 = 2131364375;

        public static int id_263 = 2131363771;

        public static int id_264 = 2131363349;

        public static int id_265 = 2131364460;

        public static int id_266 = 2131362185;

        public static int id_267 = 2131363817;

        public static int id_268 = 2131362336;

        public static int id_269 = 2131363768;

        public static int id_270 = 2131363933;

        public static int id_271 = 2131363680;

        public static int id_272 = 2131362380;

        public static int id_273 = 2131364439;

        public static int id_274 = 2131364451;

        public static int id_275 = 2131364580;

        public static int id_276 = 2131363336;

        public static int id_277 = 2131362323;

        public static int id_278 = 2131363788;

        public static int id_279 = 2131362353;

        public static int id_280 = 2131361796;

        public static int id_281 = 2131364613;

        public static int id_282 = 2131363866;

        public static int id_283 = 2131363762;

        public static int id_284 = 2131362201;

        public static int id_285 = 2131363824;

        public static int id_286 = 2131364459;

        public static int id_287 = 2131362550;

        public static int id_288 = 2131364378;

        public static int id_289 = 2131362204;

        public static int id_290 = 2131363322;

        public static int id_291 = 2131364612;

        public static int id_292 = 2131363730;

        public static int id_293 = 2131362255;

        public static int id_294 = 2131364574;

        public static int id_295 = 2131362570;

        public static int id_296 = 2131363878;

        public static int id_297 = 2131362487;

        public static int id_298 = 2131362167;

        public static int id_299 = 2131363881;

        public static int id_300 = 2131364346;

        public static int id_301 = 2131363855;

        public static int id_302 = 2131363329;

        public static int id_303 = 2131362517;

        public static int id_304 = 2131362187;

        public static int id_305 = 2131364631;

        public static int id_306 = 2131363792;

        public static int id_307 = 2131362272;

        public static int id_308 = 2131362519;

        public static int id_309 = 2131363883;

        public static int id_310 = 2131363791;

        public static int id_311 = 2131362166;

        public static int id_312 = 2131363407;

        public static int id_313 = 2131362591;

        public static int id_314 = 2131364367;

        public static int id_315 = 2131362526;

        public static int id_316 = 2131364634;

        public static int id_317 = 2131362290;

        public static int id_318 = 2131362396;

        public static int id_319 = 2131362515;

        public static int id_320 = 2131362234;

        public static int id_321 = 2131364614;

        public static int id_322 = 2131364479;

        public static int id_323 = 2131362358;

        public static int id_324 = 2131364455;

        public static int id_325 = 2131364347;

        public static int id_326 = 2131363416;

        public static int id_327 = 2131364578;

        public static int id_328 = 2131362571;

        public static int id_329 = 2131362332;

        public static int id_330 = 2131363431;

        public static int id_331 = 2131362569;

        public static int id_332 = 2131362281;

        public static int id_333 = 2131362324;

        public static int id_334 = 2131364267;

        public static int id_335 = 2131363428;

        public static int id_336 = 2131362330;

        public static int id_337 = 2131361890;

        public static int id_450 = 2131362287;

        public static int id_451 = 2131363828;

        public static int id_452 = 2131364450;

        public static int id_453 = 2131364617;

        public static int id_454 = 2131364236;

        public static int id_455 = 2131363321;

        public static int id_456 = 2131364368;

        public static int id_457 = 2131362534;

        public static int id_458 = 2131362547;

        public static int id_459 = 2131362010;

        public static int id_460 = 2131362232;

        public static int id_461 = 2131363847;

        public static int id_462 = 2131364233;

        public static int id_338 = 2131362283;

        public static int id_339 = 2131362176;

        public static int id_340 = 2131363763;

        public static int id_341 = 2131364466;

        public static int id_342 = 2131363810;

        public static int id_343 = 2131363298;

        public static int id_344 = 2131364585;

        public static int id_345 = 2131363924;

        public static int id_346 = 2131363418;

        public static int id_347 = 2131362359;

        public static int id_348 = 2131364607;

        public static int id_349 = 2131362247;

        public static int id_350 = 2131363432;

        public static int id_351 = 2131364473;

        public static int id_352 = 2131363684;

        public static int id_353 = 2131364363;

        public static int id_354 = 2131363861;

        public static int id_355 = 2131363825;

        public static int id_356 = 2131362177;

        public static int id_357 = 2131363833;

        public static int id_358 = 2131364579;

        public static int id_359 = 2131362341;

        public static int id_360 = 2131362006;

        public static int id_361 = 2131362009;

        public static int id_362 = 2131362258;

        public static int id_363 = 2131364454;

        public static int id_364 = 2131363738;

        public static int id_365 = 2131362198;

        public static int id_366 = 2131362352;

        public static int id_367 = 2131364586;

        public static int id_368 = 2131362322;

        public static int id_369 = 2131363904;

        public static int id_370 = 2131362229;

        public static int id_371 = 2131363303;

        public static int id_372 = 2131363430;

        public static int id_373 = 2131363378;

        public static int id_374 = 2131362259;

        public static int id_375 = 2131362354;

        public static int id_376 = 2131364426;

        public static int id_377 = 2131362289;

        public static int id_378 = 2131362189;

        public static int id_379 = 2131362518;

        public static int id_380 = 2131362546;

        public static int id_381 = 2131363874;

        public static int id_382 = 2131364594;

        public static int id_383 = 2131363381;

        public static int id_384 = 2131363740;

        public static int id_385 = 2131362486;

        public static int id_386 = 2131364608;

        public static int id_387 = 2131364636;

        public static int id_388 = 2131363343;

        public static int id_389 = 2131364427;

        public static int id_390 = 2131362263;

        public static int id_391 = 2131362174;

        public static int id_392 = 2131362578;

        public static int id_393 = 2131364463;

        public static int id_394 = 2131362559;

        public static int id_395 = 2131362207;

        public static int id_396 = 2131362192;

        public static int id_397 = 2131363860;

        public static int id_398 = 2131363808;

        public static int id_399 = 2131364216;

        public static int id_400 = 2131362345;

        public static int id_401 = 2131364376;

        public static int id_402 = 2131364243;

        public static int id_403 = 2131362248;

        public static int id_404 = 2131362361;

        public static int id_405 = 2131362008;

        public static int id_406 = 2131364464;

        public static int id_407 = 2131364219;

        public static int id_408 = 2131363804;

        public static int id_409 = 2131364577;

        public static int id_410 = 2131363910;

        public static int id_411 = 2131363356;

        public static int id_412 = 2131362498;

        public static int id_413 = 2131364308;

        public static int id_414 = 2131362541;

        public static int id_415 = 2131362257;

        public static int id_416 = 2131364610;

        public static int id_417 = 2131362317;

        public static int id_418 = 2131364465;

        public static int id_419 = 2131362520;

        public static int id_420 = 2131362202;

        public static int id_421 = 2131363869;

        public static int id_422 = 2131364271;

        public static int id_423 = 2131362275;

        public static int id_424 = 2131363357;

        public static int id_425 = 2131363835;

        public static int id_426 = 2131363331;

        public static int id_427 = 2131364621;

        public static int id_428 = 2131363301;

        public static int id_429 = 2131364373;

        public static int id_430 = 2131364569;

        public static int id_431 = 2131363829;

        public static int id_432 = 2131363875;

        public static int id_433 = 2131364632;

        public static int id_434 = 2131363884;

        public static int id_435 = 2131362170;
    }

    public static final class layout {
        public static int layout_1 = 2131558465;

        public static int layout_2 = 2131558463;

        public static int layout_3 = 2131559181;

        public static int layout_4 = 2131558696;

        public static int layout_5 = 2131559190;

        public static int layout_6 = 2131558592;

        public static int layout_7 = 2131558636;

        public static int layout_8 = 2131558439;

        public static int layout_9 = 2131558699;

        public static int layout_10 = 2131558694;

        public static int layout_11 = 2131558585;

        public static int layout_12 = 2131558558;

        public static int layout_13 = 2131558431;

        public static int layout_14 = 2131559182;

        public static int layout_15 = 2131558471;

        public static int layout_16 = 2131559187;

        public static int layout_17 = 2131558658;

        public static int layout_18 = 2131558443;

        public static int layout_19 = 2131558436;

        public static int layout_20 = 2131558685;

        public static int layout_21 = 2131558654;

        public static int layout_22 = 2131558451;

        public static int layout_23 = 2131558650;

        public static int layout_24 = 2131558433;

        public static int layout_25 = 2131558478;

        public static int layout_26 = 2131558445;

        public static int layout_27 = 2131558702;

        public static int layout_28 = 2131558663;

        public static int layout_29 = 2131558453;

        public static int layout_30 = 2131558446;

        public static int layout_31 = 2131558596;

        public static int layout_32 = 2131558659;

        public static int layout_33 = 2131558679;

        public static int layout_34 = 2131558661;

        public static int layout_35 = 2131558590;

        public static int layout_36 = 2131558678;

        public static int layout_37 = 2131558459;

        public static int layout_38 = 2131558651;

        public static int layout_39 = 2131558698;

        public static int layout_40 = 2131558615;

        public static int layout_41 = 2131558586;

        public static int layout_42 = 2131558468;

        public static int layout_43 = 2131558682;

        public static int layout_44 = 2131559180;

        public static int layout_45 = 2131558476;

        public static int layout_46 = 2131558676;

        public static int layout_47 = 2131558664;

        public static int layout_48 = 2131558653;

        public static int layout_49 = 2131558588;

        public static int layout_50 = 2131559183;

        public static int layout_51 = 2131558644;

        public static int layout_52 = 2131558575;

        public static int layout_53 = 2131558479;

        public static int layout_54 = 2131558643;

        public static int layout_55 = 2131558597;

        public static int layout_56 = 2131558595;

        public static int layout_57 = 2131558578;

        public static int layout_58 = 2131558690;

        public static int layout_59 = 2131558432;

        public static int layout_60 = 2131558623;

        public static int layout_61 = 2131558613;

        public static int layout_62 = 2131558618;

        public static int layout_63 = 2131558660;

        public static int layout_64 = 2131558703;

        public static int layout_65 = 2131558450;

        public static int layout_66 = 2131559188;

        public static int layout_67 = 2131558642;

        public static int layout_68 = 2131558437;

        public static int layout_69 = 2131558695;

        public static int layout_70 = 2131558455;

        public static int layout_71 = 2131558665;

        public static int layout_72 = 2131558666;

        public static int layout_73 = 2131558474;

        public static int layout_74 = 2131558600;

        public static int layout_75 = 2131559179;

        public static int layout_76 = 2131558482;

        public static int layout_77 = 2131559191;

        public static int layout_78 = 2131558675;

        public static int layout_79 = 2131558579;

        public static int layout_80 = 2131558581;

        public static int layout_81 = 2131558687;

        public static int layout_82 = 2131558461;

        public static int layout_83 = 2131558444;

        public static int layout_84 = 2131558686;

        public static int layout_85 = 2131558458;

        public static int layout_86 = 2131558631;

        public static int layout_87 = 2131558684;

        public static int layout_88 = 2131559186;

        public static int layout_89 = 2131558619;

        public static int layout_90 = 2131558620;

        public static int layout_91 = 2131558467;

        public static int layout_92 = 2131558627;

        public static int layout_93 = 2131558681;

        public static int layout_94 = 2131558652;

        public static int layout_95 = 2131558598;

        public static int layout_96 = 2131558674;

        public static int layout_97 = 2131558480;

        public static int layout_98 = 2131558622;

        public static int layout_99 = 2131558668;

        public static int layout_100 = 2131558634;

        public static int layout_101 = 2131558483;

        public static int layout_102 = 2131558667;

        public static int layout_103 = 2131558701;

        public static int layout_104 = 2131558691;

        public static int layout_105 = 2131559185;

        public static int layout_106 = 2131558700;

        public static int layout_107 = 2131558657;

        public static int layout_108 = 2131558593;

        public static int layout_109 = 2131558693;

        public static int layout_110 = 2131558435;

        public static int layout_111 = 2131558470;

        public static int layout_112 = 2131558460;

        public static int layout_113 = 2131558632;

        public static int layout_114 = 2131558648;

        public static int layout_115 = 2131558625;

        public static int layout_116 = 2131558640;

        public static int layout_117 = 2131558428;

        public static int layout_118 = 2131558472;

        public static int layout_119 = 2131558692;

        public static int layout_120 = 2131558475;

        public static int layout_121 = 2131558580;

        public static int layout_122 = 2131559177;

        public static int layout_123 = 2131558656;

        public static int layout_124 = 2131558449;

        public static int layout_125 = 2131558670;

        public static int layout_126 = 2131558462;

        public static int layout_127 = 2131558591;

        public static int layout_128 = 2131558672;

        public static int layout_129 = 2131558447;

        public static int layout_130 = 2131559189;

        public static int layout_131 = 2131558677;

        public static int layout_132 = 2131558617;

        public static int layout_133 = 2131558649;

        public static int layout_134 = 2131558669;

        public static int layout_135 = 2131558559;

        public static int layout_136 = 2131558645;

        public static int layout_137 = 2131559178;

        public static int layout_138 = 2131558629;

        public static int layout_139 = 2131558704;

        public static int layout_140 = 2131558599;

        public static int layout_141 = 2131558626;

        public static int layout_142 = 2131558628;

        public static int layout_143 = 2131558434;

        public static int layout_144 = 2131558614;

        public static int layout_145 = 2131558680;

        public static int layout_146 = 2131558689;

        public static int layout_147 = 2131558442;

        public static int layout_148 = 2131558484;

        public static int layout_149 = 2131558612;

        public static int layout_150 = 2131558456;

        public static int layout_151 = 2131558646;

        public static int layout_152 = 2131558576;

        public static int layout_153 = 2131558457;

        public static int layout_154 = 2131558633;

        public static int layout_155 = 2131558438;

        public static int layout_156 = 2131558441;

        public static int layout_157 = 2131558583;

        public static int layout_158 = 2131558469;

        public static int layout_159 = 2131558637;

        public static int layout_160 = 2131558624;

        public static int layout_161 = 2131558481;

        public static int layout_162 = 2131558584;

        public static int layout_163 = 2131558641;

        public static int layout_164 = 2131558616;

        public static int layout_165 = 2131558464;

        public static int layout_166 = 2131558671;

        public static int layout_167 = 2131558688;

        public static int layout_168 = 2131558655;

        public static int layout_169 = 2131558587;

        public static int layout_170 = 2131558454;

        public static int layout_171 = 2131559184;

        public static int layout_172 = 2131558697;

        public static int layout_173 = 2131558477;

        public static int layout_174 = 2131558466;

        public static int layout_175 = 2131558635;

        public static int layout_176 = 2131558577;

        public static int layout_177 = 2131558647;

        public static int layout_178 = 2131558440;

        public static int layout_179 = 2131558662;

        public static int layout_180 = 2131558683;

        public static int layout_181 = 2131558582;

        public static int layout_182 = 2131558621;

        public static int layout_183 = 2131558673;

        public static int layout_184 = 2131558473;

        public static int layout_185 = 2131558594;

        public static int layout_186 = 2131558452;
    }

    public static final class menu {
        public static int menu_1 = 2131689472;
    }

    public static final class mipmap {
        public static int mipmap_1 = 2131755026;

        public static int mipmap_2 = 2131755027;

        public static int mipmap_3 = 2131755025;
    }

    public static final class string {
        public static int string_1 = 2131952088;

        public static int string_2 = 2131952070;

        public static int string_3 = 2131951731;

        public static int string_4 = 2131952531;

        public static int string_5 = 2131951647;

        public static int string_6 = 2131952279;

        public static int string_7 = 2131951740;

        public static int string_8 = 2131951691;

        public static int string_9 = 2131952058;

        public static int string_10 = 2131951649;

        public static int string_11 = 2131952311;

        public static int string_12 = 2131951809;

        public static int string_13 = 2131952060;

        public static int string_14 = 2131951852;

        public static int string_15 = 2131952066;

        public static int string_16 = 2131952250;

        public static int string_17 = 2131952309;

        public static int string_18 = 2131952534;

        public static int string_19 = 2131952312;

        public static int string_20 = 2131951648;

        public static int string_21 = 2131952052;

        public static int string_22 = 2131951695;

        public static int string_23 = 2131952062;

        public static int string_24 = 2131952307;

        public static int string_25 = 2131952491;

        public static int string_26 = 2131952068;

        public static int string_27 = 2131951741;

        public static int string_28 = 2131952065;

        public static int string_29 = 2131952244;

        public static int string_30 = 2131952313;

        public static int string_31 = 2131952524;

        public static int string_32 = 2131951655;

        public static int string_33 = 2131952278;

        public static int string_34 = 2131952067;

        public static int string_35 = 2131951643;

        public static int string_36 = 2131952280;

        public static int string_37 = 2131952308;

        public static int string_38 = 2131952046;

        public static int string_39 = 2131952069;

        public static int string_40 = 2131951906;

        public static int string_41 = 2131952532;

        public static int string_42 = 2131951650;

        public static int string_43 = 2131951738;

        public static int string_44 = 2131952530;

        public static int string_45 = 2131952063;

        public static int string_46 = 2131952538;

        public static int string_47 = 2131952064;

        public static int string_48 = 2131951716;

        public static int string_49 = 2131951733;

        public static int string_50 = 2131952251;

        public static int string_51 = 2131952314;

        public static int string_52 = 2131952087;

        public static int string_53 = 2131952061;

        public static int string_54 = 2131952310;

        public static int string_55 = 2131952089;

        public static int string_56 = 2131951732;

        public static int string_57 = 2131952306;

        public static int string_58 = 2131952059;
    }

    public static final class style {
        public static int style_1 = 2132017639;

        public static int style_2 = 2132017449;

        public static int style_3 = 2132017988;

        public static int style_4 = 2132017504;

        public static int style_5 = 2132017466;

        public static int style_6 = 2132018366;

        public static int style_7 = 2132018414;

        public static int style_8 = 2132017454;

        public static int style_9 = 2132017554;

        public static int style_10 = 2132017989;

        public static int style_11 = 2132017503;

        public static int style_12 = 2132017164;

        public static int style_13 = 2132018435;

        public static int style_14 = 2132017467;

        public static int style_15 = 2132017987;

        public static int style_16 = 2132017555;

        public static int style_17 = 2132017871;

        public static int style_18 = 2132017870;
    }

    public static final class styleable {
        public static int styleable_1 = 0;

        public static int styleable_2 = 2;

        public static int styleable_3 = 1;

        public static int styleable_4 = 3;

        public static int[] styleable_5 = {2130969003, 2130969791, 2130969832, 2130969959};
    }

    public static final class xml {
        public static int xml_1 = 2132148230;

        public static int xml_2 = 2132148232;

        public static int xml_3 = 2132148231;

        public static int xml_4 = 2132148238;

        public static int xml_5 = 2132148227;

        public static int xml_6 = 2132148235;
    }
}
