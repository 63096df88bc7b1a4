package com.garnolio.fj.viewmodel.vip

/** The wall tab: the same asset list and wear calls as the medal tab, for walls (type "4"). */
class WallViewModel : MedalViewModel()
