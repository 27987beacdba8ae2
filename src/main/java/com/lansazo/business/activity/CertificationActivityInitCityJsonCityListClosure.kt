package com.lansazo.business.activity

import com.google.gson.reflect.TypeToken
import com.lansazo.business.bean.ProvinceCityBean

class CertificationActivityInitCityJsonCityListClosure internal constructor() :
    TypeToken<List<ProvinceCityBean>>()
