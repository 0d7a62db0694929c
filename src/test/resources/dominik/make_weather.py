"""Writes weather.csv: made-up hourly weather (24 values a day) for a spring crop at 50 degrees
north, 2021-04-01 to 2021-07-24, with the sowing (SOW) and harvest (HARVEST) days marked.
Run once: python3 make_weather.py > weather.csv"""
import datetime
import math
import random

random.seed(7)
day = datetime.date(2021, 4, 1)
print("DATE;RAD;TEMP;VP;WIND;RAINH;PRECIP;TMEAN;SOW;HARVEST")
while day <= datetime.date(2021, 7, 24):
    n = (day - datetime.date(2021, 4, 1)).days
    season = math.sin(math.pi * n / 230)                       # 0 in April .. 1 in late July
    wet = random.random() < 0.3
    total = (12 + 10 * season) * (0.55 if wet else 1.0) * random.uniform(0.85, 1.1)   # MJ m-2 d-1
    tmin = 5 + 10 * season + random.uniform(-2, 2)
    tmax = tmin + (6 if wet else 11) + random.uniform(-1, 1)
    # radiation: sine between sunrise and sunset (day length at 50 degrees north), summed over the
    # hour centred on h, as the components take hour h as the time h; temperature: minimum at 5 h,
    # maximum at 15 h
    dec = -math.asin(math.sin(math.radians(23.45)) * math.cos(2 * math.pi * (day.timetuple().tm_yday + 10) / 365))
    length = 12 * (1 + 2 * math.asin(math.tan(math.radians(50)) * math.tan(dec)) / math.pi)
    rise = 12 - length / 2
    shape = [sum(max(0.0, math.sin(math.pi * (h - 0.5 + (k + 0.5) / 60 - rise) / length)) for k in range(60))
             for h in range(24)]
    rad = [total * 1e6 * s / sum(shape) for s in shape]
    temp = [tmin + (tmax - tmin) * (1 - math.cos(math.pi * ((h - 5) % 24) / 10)) / 2 if 5 <= h <= 15
            else tmax - (tmax - tmin) * ((h - 15) % 24) / 14 for h in range(24)]
    vp = 0.6108 * math.exp(17.27 * tmin / (tmin + 237.3)) * 0.95
    wind = [1.5 + 1.5 * s / max(shape) for s in shape]
    rain = [0.0] * 24
    if wet:
        start = random.randrange(0, 20)
        for h in range(start, start + 4):
            rain[h] = round(random.uniform(0.5, 4.0), 1)
    cell = lambda values, fmt: " ".join(fmt(v) for v in values)
    print(";".join([day.isoformat(),
                    cell(rad, lambda v: "%.0f" % v if v < 1e5 else "%.2fe6" % (v / 1e6)),
                    cell(temp, lambda v: "%.0f" % v),
                    cell([vp] * 24, lambda v: "%.1f" % v),
                    cell(wind, lambda v: "%.0f" % v),
                    cell(rain, lambda v: "0" if v == 0 else "%.1f" % v),
                    "%.1f" % sum(rain),
                    "%.1f" % (sum(temp) / 24),
                    "true" if day == datetime.date(2021, 4, 3) else "",
                    "true" if day == datetime.date(2021, 7, 23) else ""]))
    day += datetime.timedelta(days=1)
