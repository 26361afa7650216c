package app.async

import ld.e1_2
import ld.f0_2

abstract class JobElement : e1_2(), f0_2
